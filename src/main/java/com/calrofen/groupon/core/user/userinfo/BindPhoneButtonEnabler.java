/*
 * Turns the BindPhoneFragment submit button on or off as text changes in the watched input bar, so
 * it can only be pressed once the text is at least six characters long.
 */
package com.calrofen.groupon.core.user.userinfo;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CustomInputBar;

final class BindPhoneButtonEnabler implements CustomInputBar.OnTextChangeListener {
    final BindPhoneFragment fragment;

    BindPhoneButtonEnabler(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTextChange(CustomInputBar view, CharSequence s) {
        // Five or fewer characters keep the button disabled; for example, typing the fifth
        // character leaves it off and the sixth turns it on. Deleting back to five turns it off
        // again.
        if (s.length() < 6) {
            this.fragment.submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
            this.fragment.submitButton.setEnabled(false);
        } else {
            this.fragment.submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
            this.fragment.submitButton.setEnabled(true);
        }
        // Returns false for every change; CustomInputBar decides what that value means.
        return false;
    }
}
