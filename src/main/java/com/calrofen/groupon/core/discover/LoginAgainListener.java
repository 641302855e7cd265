/*
 * Handles the re-login button: it closes the dialog and opens the login page with itself as the
 * success listener. On success it asks DiscoverManager for notices for the fragment.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.ui.CustomDialog;

/**
 * 异地登录提示框的“重新登录”：关闭提示框并打开登录页，登录成功后重新读取消息提示。
 */
final class LoginAgainListener implements View.OnClickListener, LoginSuccessListener {
    final DiscoverFragment fragment;
    final CustomDialog dialog;

    LoginAgainListener(DiscoverFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LoginActivity.start(fragment.getActivity(), this);
    }

    @Override
    public void LoginSuccess() {
        // Login may finish after the fragment has detached, so the request is skipped when the
        // fragment no longer has an activity.
        if (fragment.getActivity() != null) {
            DiscoverManager.getInstance().requestNotify(fragment);
        }
    }
}
