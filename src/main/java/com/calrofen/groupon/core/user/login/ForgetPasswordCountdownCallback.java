/*
 * Drives the fragment's get-code button during a countdown. Each tick shows the remaining whole
 * seconds. The finish callback returns the button to its clickable get-code state and cancels the
 * fragment's timer.
 */
package com.calrofen.groupon.core.user.login;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.CountDownTimer;

final class ForgetPasswordCountdownCallback implements CountDownTimer.CountdownListener {
    final ForgetPasswordFragment fragment;

    ForgetPasswordCountdownCallback(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms gives "(59)" followed by the retry text. The
        // span colors only the bracketed count, which here is characters 0 to 4.
        SpannableString spannableString = new SpannableString(
                "(" + millisUntilFinished / 1000L + ")再次获取");
        spannableString.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.color_get_identify_code)), 0, ("(" + millisUntilFinished / 1000L + ")").length(), 33);
        fragment.validateCodeButton.setText(spannableString);
    }

    @Override
    public final void onFinish() {
        // Selector background and text colors are restored before the button is enabled, so it
        // looks active once it can be clicked.
        fragment.validateCodeButton.setBackgroundResource(R.drawable.selector_register_get_identify);
        fragment.validateCodeButton.setTextColor(fragment.getResources().getColorStateList(R.color.selector_get_identify_code));
        fragment.validateCodeButton.setText("获取验证码");
        fragment.validateCodeButton.setEnabled(true);
        fragment.countDownTimer.cancel();
    }
}
