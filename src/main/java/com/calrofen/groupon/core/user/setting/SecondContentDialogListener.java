/*
 * Counterpart of the first-content listener. On click it asks the fragment for the confirmation
 * dialog with dialog_content4 and a true flag, reusing the text view given at construction.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;

final class SecondContentDialogListener implements View.OnClickListener {
    final SettingFragment fragment;
    final TextView dialogClearContent;

    SecondContentDialogListener(SettingFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.dialogClearContent = textView;

    }

    @Override
    public void onClick(View v) {
        fragment.showConfirmDialog(dialogClearContent, R.string.dialog_content4, true);
    }
}
