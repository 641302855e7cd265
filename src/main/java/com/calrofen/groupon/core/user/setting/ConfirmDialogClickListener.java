package com.calrofen.groupon.core.user.setting;

import android.view.View;

import com.calrofen.groupon.common.share.LocationHelper;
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
        // Location starts before the dialog closes, using the fragment's activity.
        new LocationHelper(fragment.getActivity()).locate();
        dialog.dismiss();
    }
}
