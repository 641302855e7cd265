/*
 * Updates a ChangeBindPhoneFragment's verification-code button during the resend countdown. Each
 * tick shows the whole seconds left. On finish the button's look and original label come back, it
 * is enabled again, and the fragment's requestTask is cancelled.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.CountDownTimer;

final class ChangeBindPhoneCountdownCallback implements CountDownTimer.CountdownListener {
    final ChangeBindPhoneFragment fragment;

    ChangeBindPhoneCountdownCallback(ChangeBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 30999 ms left shows "(30)". The counter reaches "(0)" in
        // the last second before onFinish.
        SpannableString spannableString = new SpannableString("(" + (millisUntilFinished / 1000) + ")再次获取");
        // The colour span covers only the bracketed seconds; for "(30)" that is indices 0 to 4 of
        // the text.
        spannableString.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.color_get_identify_code)), 0, ("(" + (millisUntilFinished / 1000) + ")").length(), 33);
        this.fragment.getIdentifyButton.setText(spannableString);
    }

    @Override
    public final void onFinish() {
        // All four button properties are restored here because onTick changed only the text.
        this.fragment.getIdentifyButton.setBackgroundResource(R.drawable.selector_register_get_identify);
        this.fragment.getIdentifyButton.setTextColor(this.fragment.getResources().getColorStateList(R.color.selector_get_identify_code));
        this.fragment.getIdentifyButton.setText("获取验证码");
        this.fragment.getIdentifyButton.setEnabled(true);
        // Cancelling requestTask last ties the lifetime of the pending request to the countdown.
        this.fragment.requestTask.cancel();
    }
}
