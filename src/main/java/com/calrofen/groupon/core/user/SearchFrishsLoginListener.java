/*
 * When LoginSuccess is called, opens SearchFrishsActivity from the fragment and passes no extras.
 */
package com.calrofen.groupon.core.user;

import android.content.Intent;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.core.user.searchFrishs.SearchFrishsActivity;

/**
 * 查找好友
 */
final class SearchFrishsLoginListener implements LoginSuccessListener {
    final UserFragment fragment;

    /**
     * @param userFragment fragment
     */
    SearchFrishsLoginListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void LoginSuccess() {
        Intent intent = new Intent(fragment.getActivity(), SearchFrishsActivity.class);
        fragment.startActivity(intent);
    }
}
