/*
 * Responds to text changes in the phone-login input by giving the submit button its active
 * background and enabling it.
 */
package com.calrofen.groupon.core.user.login;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CustomInputBar;

final class PhoneLoginTextWatcher implements CustomInputBar.OnTextChangeListener {
    final PhoneLoginFragment fragment;

    PhoneLoginTextWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTextChange(CustomInputBar v, CharSequence value) {
        // The condition holds for any length, so every change, even one that empties the field,
        // leaves the button enabled.
        if (value.length() >= 0) {
            fragment.submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
            fragment.submitButton.setEnabled(true);
        }
        return false;
    }
}
