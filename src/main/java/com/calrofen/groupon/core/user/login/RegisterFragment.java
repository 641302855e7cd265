/*
 * Registration screen that reuses one input bar and one submit button for three steps: entering
 * the phone number, entering the SMS code, and the final register call, all sent through
 * VerifyCodeManager. The current step is kept as the submit button's tag and compared by reference
 * against phoneTag, identifyTag and setPwdTag; this class itself only ever sets phoneTag. Code
 * requests report to smsCallback, a RegisterRequestListener built with this fragment, and the
 * package-private view fields are read directly by listener classes in this package. A resend
 * control restarts a CountDownTimer whose RegisterCountdownListener later re-enables it.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.CountDownTimer;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.CustomToast;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, CustomInputBar.OnTextChangeListener {
    private ImageView backButton;
    /**
     * Tags are compared by reference with ==, so the step is identified by these field objects.
     */
    private Object phoneTag = 1;
    TextView phoneInput;
    TextView identifyInput;
    TextView setPwdInput;
    CustomInputBar inputBar;
    Button submitButton;
    TextView countdownText;
    Object identifyTag = 2;
    Object setPwdTag = 3;
    LinearLayout resendLayout;
    ImageView warnIcon;
    TextView resendText;
    TextView protocolButton;
    CheckBox agreeCheckBox;
    /**
     * Read only in the register branch of onClick for its key, so it must be non-null whenever the
     * tag is neither phoneTag nor identifyTag.
     */
    UserInfo userAccount;
    ResponseListener smsCallback = new RegisterRequestListener(this);
    CountDownTimer countdownTimer;
    /**
     * Starts empty and is set only when a phone number is submitted; the resend handler and the
     * register call both reuse it, so resending before any submit requests a code for an empty
     * number.
     */
    private String phoneNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register, container, false);
        backButton = (ImageView) v.findViewById(R.id.id_reg_back);
        backButton.setOnClickListener(new RegisterBackListener(this));
        phoneInput = (TextView) v.findViewById(R.id.reg_input_phone);
        identifyInput = (TextView) v.findViewById(R.id.reg_input_identify);
        setPwdInput = (TextView) v.findViewById(R.id.reg_set_pwd);
        inputBar = (CustomInputBar) v.findViewById(R.id.reg_input);
        inputBar.setInputBackground(R.drawable.shape_register);
        inputBar.setInputHeight(DensityUtils.dip2px(50.0F));
        inputBar.setInputHint("请输入你的手机号");
        inputBar.setOnTextChangeListener(this);
        inputBar.setInputTextSize(13);
        inputBar.setInputType(2);
        submitButton = (Button) v.findViewById(R.id.reg_submit);
        protocolButton = (TextView) v.findViewById(R.id.reg_protocol_btn);
        protocolButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) v.findViewById(R.id.reg_checkbox);
        submitButton.setTag(phoneTag);
        submitButton.setOnClickListener(this);
        countdownText = (TextView) v.findViewById(R.id.reg_get_repeat_countdown);
        resendLayout = (LinearLayout) v.findViewById(R.id.reg_get_identify_repeat);
        resendLayout.setOnClickListener(this);

        warnIcon = (ImageView) v.findViewById(R.id.reg_warn_icon);
        resendText = (TextView) v.findViewById(R.id.reg_get_repeat);
        return v;
    }
    /**
     * Repeats the view lookups and listener wiring of onCreateView against the given root view.
     */
    private void bindViews(View rootView) {
    	backButton = (ImageView) rootView.findViewById(R.id.id_reg_back);
        backButton.setOnClickListener(new RegisterBackListener(this));
        phoneInput = (TextView) rootView.findViewById(R.id.reg_input_phone);
        identifyInput = (TextView) rootView.findViewById(R.id.reg_input_identify);
        setPwdInput = (TextView) rootView.findViewById(R.id.reg_set_pwd);
        inputBar = (CustomInputBar) rootView.findViewById(R.id.reg_input);
        inputBar.setInputBackground(R.drawable.shape_register);
        inputBar.setInputHeight(DensityUtils.dip2px(50.0F));
        inputBar.setInputHint("请输入你的手机号");
        inputBar.setOnTextChangeListener(this);
        inputBar.setInputTextSize(13);
        inputBar.setInputType(2);
        submitButton = (Button) rootView.findViewById(R.id.reg_submit);
        protocolButton = (TextView) rootView.findViewById(R.id.reg_protocol_btn);
        protocolButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.reg_checkbox);
        submitButton.setTag(phoneTag);
        submitButton.setOnClickListener(this);
        countdownText = (TextView) rootView.findViewById(R.id.reg_get_repeat_countdown);
        resendLayout = (LinearLayout) rootView.findViewById(R.id.reg_get_identify_repeat);
        resendLayout.setOnClickListener(this);
        warnIcon = (ImageView) rootView.findViewById(R.id.reg_warn_icon);
        resendText = (TextView) rootView.findViewById(R.id.reg_get_repeat);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_submit:
			// Network availability is checked before the agreement box, and both must pass before
			// any step runs.
			if (NetworkUtils.isNetworkAvailable(getActivity(), true)) {
				if (agreeCheckBox.isChecked()) {
					if (submitButton.getTag() == phoneTag) {
						phoneNumber = inputBar.getText();
						// 请求验证码
						if (phoneNumber != null && phoneNumber.replaceAll(" ", "").length() > 0) {
							if (phoneNumber.length() < 11) {
								CustomToast.makeText(getActivity(), "请输入11为手机号码", Toast.LENGTH_SHORT).show();
								return;
							}
							LoadingDialog.show(getActivity(), "", "获取验证码");
							// The application context is passed here rather than the activity; the
							// result arrives at smsCallback.
							VerifyCodeManager.getInstance().requestVerifyCode(getActivity().getApplicationContext(), smsCallback, phoneNumber);
						} else {
							CustomToast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
						}

					} else if (submitButton.getTag() == identifyTag) {
						// Fewer than four characters stops here with a toast; longer input is sent
						// unchanged.
						if (inputBar.getText().length() < 4) {
							CustomToast.makeText(getActivity(), "请输入4位验证码", Toast.LENGTH_SHORT).show();
							return;
						}
						LoadingDialog.show(getActivity(), "", "正在验证");
						VerifyCodeManager.getInstance().checkVerifyCode(inputBar.getText());

					} else { // 注册
						LoadingDialog.show(getActivity(),  "", "正在注册");
						// Uses phoneNumber saved at the first step together with userAccount.key
						// and the current input text.
						VerifyCodeManager.getInstance().register(phoneNumber,userAccount.key,inputBar.getText());
					}
				} else {
					Toast.makeText(getActivity(), "请接受《用户协议》", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.reg_protocol_btn:
			Intent intent = new Intent(getActivity(), ProtocolActivity.class);

			intent.putExtra("url", "agreement.html");
			startActivity(intent);
			break;
		case R.id.reg_get_identify_repeat:
			// 请求验证码
			VerifyCodeManager.getInstance().requestVerifyCode(getActivity().getApplicationContext(), smsCallback, phoneNumber);
			// The resend control is disabled and greyed before the countdown starts;
			// RegisterCountdownListener.onFinish re-enables it.
			resendLayout.setBackgroundResource(R.drawable.ic_register_get_identify_invalid);
			resendLayout.setEnabled(false);
			resendText.setTextColor(getResources().getColor(R.color.color_register_protocol));

			// Any running countdown is cancelled first so the earlier timer stops before the new
			// one starts ticking.
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			countdownTimer = new CountDownTimer(new RegisterCountdownListener(this));
			countdownTimer.start();
			break;
		}
	}

	
	@Override
	public boolean onTextChange(CustomInputBar inputBar, CharSequence text) {
		// The button is enabled at 11 characters in the phone step or 4 in the code step; below
		// that only the background is reset and the enabled state is left unchanged.
		if (submitButton.getTag() == phoneTag) {
			if (text.length() >= 11) {
				submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
				submitButton.setEnabled(true);
			} else {
				submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
			}

		} else if (submitButton.getTag() == identifyTag) {
			if (text.length() >= 4) {
				submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
				submitButton.setEnabled(true);
			} else {
				submitButton.setBackgroundResource(R.drawable.selector_setting_logout_button);
			}

		}
		return true;
	}	

	@Override
	public void onDestroy() {
		// Stops a countdown started by resend before the fragment goes away.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
	
}
