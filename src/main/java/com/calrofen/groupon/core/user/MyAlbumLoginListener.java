/*
 * When LoginSuccess is called, opens MyAlbumActivity and passes no extras.
 */
package com.calrofen.groupon.core.user;

import android.content.Intent;

import com.calrofen.groupon.core.user.album.MyAlbumActivity;
import com.calrofen.groupon.core.user.login.LoginSuccessListener;

/**
 * 相册类监听
 */
final class MyAlbumLoginListener implements LoginSuccessListener {
    final UserFragment fragment;

    /**
     * @param userFragment fragment
     */
    MyAlbumLoginListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void LoginSuccess() {
        Intent intent = new Intent(fragment.getActivity(), MyAlbumActivity.class);
        // Starts the screen through the host activity rather than the fragment, so getActivity
        // must be non-null here or this throws.
        fragment.getActivity().startActivity(intent);
    }
}
