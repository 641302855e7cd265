/*
 * On click, asks the fragment for its confirmation dialog with the stored text view, the
 * dialog_content2 message and a false flag; the second-content listener differs only in message
 * and flag.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;

final class FirstContentDialogListener implements View.OnClickListener {
    final SettingFragment fragment;
    final TextView dialogClearContent;

    FirstContentDialogListener(SettingFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.dialogClearContent = textView;

    }

    @Override
    public void onClick(View v) {
        fragment.showConfirmDialog(dialogClearContent, R.string.dialog_content2, false);
    }
}
