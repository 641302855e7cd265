/*
 * Dismisses the dialog it holds when clicked and has no other effect, which suits a cancel button.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

import com.calrofen.groupon.ui.CustomDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    final CustomDialog dialog;

    DismissDialogClickListener(SettingFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
