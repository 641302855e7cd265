package com.calrofen.groupon.core.user.setting;

import android.view.View;

import com.calrofen.groupon.ui.CustomDialog;

final class ConfirmDialogClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    final CustomDialog dialog;

    ConfirmDialogClickListener(SettingFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The update (check, then download) starts before the dialog closes, using the fragment's activity.
        new VersionChecker(fragment.getActivity()).update();
        dialog.dismiss();
    }
}
