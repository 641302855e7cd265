/*
 * Cancel button of the login-elsewhere dialog: a click dismisses the dialog, and the fragment
 * argument is not stored.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import com.calrofen.groupon.ui.CustomDialog;

/**
 * 异地登录提示框的“取消”：只关闭提示框。
 */
final class LoginCancelListener implements View.OnClickListener {
    final CustomDialog dialog;

    LoginCancelListener(DiscoverFragment fragment, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
