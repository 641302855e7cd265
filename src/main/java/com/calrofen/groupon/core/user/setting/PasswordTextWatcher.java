/*
 * Re-checks all three password fields of ModifyLoginPasswordFragment after each edit in a watched
 * field, and enables the submit button only when each field holds at least six characters.
 */
package com.calrofen.groupon.core.user.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrofen.customer.R;

final class PasswordTextWatcher implements TextWatcher {
    final ModifyLoginPasswordFragment fragment;

    PasswordTextWatcher(ModifyLoginPasswordFragment modifyLoginPasswordFragment) {
        this.fragment = modifyLoginPasswordFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String obj = fragment.oldPasswordInput.edtInput.getText().toString();
        String obj2 = fragment.newPasswordInput.edtInput.getText().toString();
        String obj3 = fragment.confirmPasswordInput.edtInput.getText().toString();
        // Only lengths are compared: old, new and confirm of 5, 6 and 6 characters keep the button
        // disabled, while 6, 6 and 6 enable it.
        if (obj == null || obj.length() < 6 || obj2 == null || obj2.length() < 6 || obj3 == null || obj3.length() < 6) {
            fragment.submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
            fragment.submitButton.setEnabled(false);
            return;
        }
        fragment.submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
        fragment.submitButton.setEnabled(true);
    }
}
