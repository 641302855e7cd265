/*
 * Runs the same clean-up as LoginLogoutListener without opening the login screen: it shows the
 * logged-out state, closes loginOutDialog and refreshes the user info.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

/**
 * 监听类
 */
final class LogoutConfirmListener implements View.OnClickListener {
    final UserFragment fragment;

    /**
     * @param userFragment fragment
     */
    LogoutConfirmListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showLoggedOutState();
        fragment.loginOutDialog.dismiss();
        fragment.refreshUserInfo();
    }
}
