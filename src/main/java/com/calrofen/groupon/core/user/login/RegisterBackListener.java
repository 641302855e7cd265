/*
 * Back-button click handler for the registration screen that finishes the hosting activity of the
 * given RegisterFragment, leaving the screen.
 */
package com.calrofen.groupon.core.user.login;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
	final RegisterFragment registerFragment;

	RegisterBackListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public final void onClick(View v) {
		registerFragment.getActivity().finish();
	}
}
