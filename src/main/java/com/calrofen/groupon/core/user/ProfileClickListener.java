/*
 * On click, branches on UserSession's login flag. A logged-in user gets the profile detail screen,
 * started for a result. Otherwise the login screen opens with a null second argument and no result
 * is awaited.
 */
package com.calrofen.groupon.core.user;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.userinfo.UserDetailActivity;

/**
 * 点击事件监听
 */
final class ProfileClickListener implements View.OnClickListener {
    final UserFragment fragment;

    /**
     * @param userFragment fragment
     */
    ProfileClickListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void onClick(View view) {
        if (UserSession.getInstance(fragment.getActivity()).isLogin()) {
            // The fragment's result handling must match the request code 257 to see what the
            // detail screen returns.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), UserDetailActivity.class), 257);

        } else {
            LoginActivity.start(fragment.getActivity(), null);
        }
    }
}
