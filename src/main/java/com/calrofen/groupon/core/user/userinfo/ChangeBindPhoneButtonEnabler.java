/*
 * Turns the ChangeBindPhoneFragment submit button on or off as text changes in the watched input
 * bar, so it can only be pressed once the text is at least four characters long.
 */
package com.calrofen.groupon.core.user.userinfo;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CustomInputBar;

final class ChangeBindPhoneButtonEnabler implements CustomInputBar.OnTextChangeListener {
    final ChangeBindPhoneFragment fragment;

    ChangeBindPhoneButtonEnabler(ChangeBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTextChange(CustomInputBar view, CharSequence s) {
        // Three or fewer characters keep the button disabled; for example, "123" leaves it off and
        // "1234" turns it on. Deleting back to three turns it off again.
        if (s.length() < 4) {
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
