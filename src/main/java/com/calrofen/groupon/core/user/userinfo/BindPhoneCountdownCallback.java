/*
 * Updates a BindPhoneFragment's verification-code button during the resend countdown. Each tick
 * relabels the button with the whole seconds left. The finish callback restores the button's look,
 * text and enabled state so a new code can be requested, then cancels the fragment's requestTask.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.CountDownTimer;

final class BindPhoneCountdownCallback implements CountDownTimer.CountdownListener {
    final BindPhoneFragment fragment;

    BindPhoneCountdownCallback(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms left shows as "(59)" and 999 ms left
        // shows as "(0)".
        SpannableString spannableString = new SpannableString("(" + (millisUntilFinished / 1000) + ")再次获取");
        // Only the bracketed seconds prefix gets the colour span, from index 0 to its length. For
        // "(59)" that is 0 to 4, so the rest of the label keeps the button's normal colour.
        spannableString.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.color_get_identify_code)), 0, ("(" + (millisUntilFinished / 1000) + ")").length(), 33);
        this.fragment.getIdentifyButton.setText(spannableString);
    }

    @Override
    public final void onFinish() {
        // Background, colour list, text and enabled state are all reset here because onTick
        // changed only the text.
        this.fragment.getIdentifyButton.setBackgroundResource(R.drawable.selector_register_get_identify);
        this.fragment.getIdentifyButton.setTextColor(this.fragment.getResources().getColorStateList(R.color.selector_get_identify_code));
        this.fragment.getIdentifyButton.setText("获取验证码");
        this.fragment.getIdentifyButton.setEnabled(true);
        // Runs after the button is usable again, so any pending request on the fragment stops when
        // the countdown ends.
        this.fragment.requestTask.cancel();
    }
}
