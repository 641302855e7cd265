/*
 * On click, opens the login screen with a null second argument. It then switches the fragment to
 * its logged-out view, closes loginOutDialog and refreshes the user info, in that order.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

import com.calrofen.groupon.core.user.login.LoginActivity;

/**
 * 打开登录页并退出当前账号
 */
final class LoginLogoutListener implements View.OnClickListener {
    final UserFragment fragment;

    /**
     * @param userFragment fragment
     */
    LoginLogoutListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.start(fragment.getActivity(), null);
        fragment.showLoggedOutState();
        fragment.loginOutDialog.dismiss();
        fragment.refreshUserInfo();
    }
}
