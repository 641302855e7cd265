/*
 * Dismisses the dialog it holds when clicked and does nothing else, so the dialog's action is
 * abandoned.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

import com.calrofen.groupon.ui.CustomDialog;

final class CloseDialogClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    final CustomDialog dialog;

    CloseDialogClickListener(SettingFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
