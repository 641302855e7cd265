/*
 * Drives the resend-code countdown on RegisterFragment: each tick shows the remaining whole
 * seconds, and the finish call restores the resend control to its enabled look and cancels the
 * fragment's timer.
 */
package com.calrofen.groupon.core.user.login;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.CountDownTimer;

final class RegisterCountdownListener implements CountDownTimer.CountdownListener {
    final RegisterFragment registerFragment;

    RegisterCountdownListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public final void onTick(long remainingTime) {
    	// Integer division drops the fraction, e.g. 59500 ms shows as "(59)".
    	registerFragment.countdownText.setText("(" + (remainingTime / 1000) + ")");
    }

    @Override
    public final void onFinish() {
    	registerFragment.countdownText.setText("");
    	registerFragment.resendLayout.setBackgroundResource(R.drawable.selector_register_get_identify);
    	registerFragment.resendLayout.setEnabled(true);
    	registerFragment.resendText.setTextColor(registerFragment.getResources().getColorStateList(R.color.selector_get_identify_code));

        registerFragment.countdownTimer.cancel();
    }
}
