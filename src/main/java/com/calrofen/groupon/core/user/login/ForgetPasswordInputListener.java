/*
 * Text-change callback for the forgot-password input that restyles and enables the owning
 * fragment's submit button whenever the input text changes.
 */
package com.calrofen.groupon.core.user.login;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CustomInputBar;

final class ForgetPasswordInputListener implements CustomInputBar.OnTextChangeListener {
	final ForgetPasswordFragment forgetPasswordFragment;

	ForgetPasswordInputListener(ForgetPasswordFragment forgetPasswordFragment) {
		this.forgetPasswordFragment = forgetPasswordFragment;
	}

	@Override
	public final boolean onTextChange(CustomInputBar inputBar, CharSequence text) {
		// A length is never negative, so this branch runs for every change, including clearing the
		// field.
		if (text.length() >= 0) {
			forgetPasswordFragment.submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
			forgetPasswordFragment.submitButton.setEnabled(true);
		}
		return false;
	}
}
