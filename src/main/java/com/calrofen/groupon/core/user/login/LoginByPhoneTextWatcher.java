/*
 * Enables the login button only once the input holds at least six characters.
 */
package com.calrofen.groupon.core.user.login;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CustomInputBar;

final class LoginByPhoneTextWatcher implements CustomInputBar.OnTextChangeListener {
    final LoginByPhoneFragment fragment;

    LoginByPhoneTextWatcher(LoginByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTextChange(CustomInputBar v, CharSequence value) {
        // Below six characters the button is greyed and disabled. For example, "12345" leaves it
        // off, while "123456" switches it to the active selector and enables it.
        if (value.length() < 6) {
            fragment.loginButton.setBackgroundResource(R.drawable.ic_not_input_identify);
            fragment.loginButton.setEnabled(false);
        } else {
            fragment.loginButton.setBackgroundResource(R.drawable.selector_register);
            fragment.loginButton.setEnabled(true);
        }
        return false;
    }
}
