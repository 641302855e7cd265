/*
 * Updates the phone-login fragment's get-code button while its countdown runs. Each tick shows the
 * seconds left. On finish it restores the button's get-code look, enables it and cancels the
 * fragment's timer.
 */
package com.calrofen.groupon.core.user.login;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.CountDownTimer;

final class LoginByPhoneCountdownCallback implements CountDownTimer.CountdownListener {
    final LoginByPhoneFragment fragment;

    LoginByPhoneCountdownCallback(LoginByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Whole seconds come from truncating division: 3999 ms shows "(3)" before the retry text.
        // The color span covers just the bracketed part, characters 0 to 3.
        SpannableString spannableString = new SpannableString(
                "(" + (millisUntilFinished / 1000) + ")再次获取");
        spannableString.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.color_get_identify_code)), 0, ("(" + (millisUntilFinished / 1000) + ")").length(), 33);
        fragment.getCodeButton.setText(spannableString);
    }

    @Override
    public final void onFinish() {
        // Styling is reset before the button is enabled, so its active look matches its clickable
        // state.
        fragment.getCodeButton.setBackgroundResource(R.drawable.selector_register_get_identify);
        fragment.getCodeButton.setTextColor(fragment.getResources().getColorStateList(R.color.selector_get_identify_code));
        fragment.getCodeButton.setText("获取验证码");
        fragment.getCodeButton.setEnabled(true);
        fragment.countDownTimer.cancel();
    }
}
