/*
 * Binds a phone number in two user actions. A tap on the code button checks the number, greys the
 * button, starts a countdown and asks PhoneVerifyApi to send a code; a tap on submit checks the
 * code and number lengths and then calls bindPhone. Replies come back through onResponse and are
 * matched on task id. A successful 4180 reply sets the typed number as the hosting activity's
 * result with code 4 and leaves the screen. The countdown is held in requestTask and cancelled in
 * onDestroy.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.util.CountDownTimer;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.user.login.PhoneVerifyApi;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 首次绑定手机界面
 */
public class BindPhoneFragment extends BaseFragment {

    /**
     * 获取验证码按钮
     */
    Button getIdentifyButton;
    /**
     * 验证码操作框
     */
    CustomInputBar identifyInput;
    /**
     * 新手机号码操作框
     */
    CustomInputBar newPhoneInput;
    /**
     * 首次绑定手机的提交按钮
     */
    Button submitButton;
    /**
     * 首次绑定手机的提交按钮 -- tag
     */
    private Object submitTag = 1;
    private Object otherTag = 2;
    /**
     * 定时器，用于获取验证码的定时任务
     */
    CountDownTimer requestTask = null;
    /**
     * 验证码输入框文字变化回调
     */
    private CustomInputBar.OnTextChangeListener textChangeListener = new BindPhoneButtonEnabler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        getIdentifyButton =  (Button)contentView.findViewById(R.id.bind_phone_get_identify);
        identifyInput = (CustomInputBar)contentView.findViewById(R.id.bind_phone_input_identify);
        identifyInput.setInputHeight(DensityUtils.dpToPx(50));
        identifyInput.setInputHint("请输入手机短信中的验证码");

        newPhoneInput = (CustomInputBar)contentView.findViewById(R.id.bind_phone_input_new_phone);
        newPhoneInput.setInputHeight(DensityUtils.dpToPx(50));
        newPhoneInput.setInputHint("请输入新手机");

        submitButton = (Button)contentView.findViewById(R.id.bind_phone_submit);
        submitButton.setTag(submitTag);

        //事件监听
        getIdentifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Submit starts disabled; the code input's text-change listener, built with this fragment,
        // is what can later change that.
        submitButton.setEnabled(false);
        identifyInput.setOnTextChangeListener(textChangeListener);
        return contentView;
    }

    /**
     * Does the same lookups and wiring as onCreateView on an already inflated root, so both must
     * change together if the layout ids change.
     */
    private void bindViews(View rootView) {
        getIdentifyButton =  (Button)rootView.findViewById(R.id.bind_phone_get_identify);
        identifyInput = (CustomInputBar)rootView.findViewById(R.id.bind_phone_input_identify);
        identifyInput.setInputHeight(DensityUtils.dpToPx(50));
        identifyInput.setInputHint("请输入手机短信中的验证码");

        newPhoneInput = (CustomInputBar)rootView.findViewById(R.id.bind_phone_input_new_phone);
        newPhoneInput.setInputHeight(DensityUtils.dpToPx(50));
        newPhoneInput.setInputHint("请输入新手机");

        submitButton = (Button)rootView.findViewById(R.id.bind_phone_submit);
        submitButton.setTag(submitTag);

        //事件监听
        getIdentifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        submitButton.setEnabled(false);
        identifyInput.setOnTextChangeListener(textChangeListener);
    }

    /**
     * Holds the number read when a code is requested; a successful 4180 reply overwrites it with
     * the input text, and that later value goes into the result.
     */
    private String phone;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_get_identify: {
                phone = newPhoneInput.getText().toString();
                // Anything shorter than six characters, e.g. "12345", is rejected before any UI
                // change, so the button stays usable for a corrected number.
                if (phone == null || phone.length() < 6) {
                    CustomToast.makeText(getActivity(), "手机号码有误！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The code button is greyed and disabled before the countdown starts, so further
                // taps send no requests while it stays disabled.
                getIdentifyButton.setBackgroundResource(R.drawable.ic_register_get_identify_invalid);
                getIdentifyButton.setTextColor(getResources().getColor(R.color.color_register_protocol));
                getIdentifyButton.setEnabled(false);

                // Each request builds a fresh timer whose callback holds this fragment;
                // requestTask keeps the latest one so onDestroy can cancel it.
                requestTask = new CountDownTimer(new BindPhoneCountdownCallback(this));
                requestTask.start();
                //调用接口
                PhoneVerifyApi.getInstance().sendPhoneCode(this, phone);
                break;
            }
            case R.id.bind_phone_submit: {
                // The code needs at least four characters and is checked before the number, so
                // when both are too short the user sees the code message first.
                if (identifyInput.getText() == null || identifyInput.getText().length() < 4) {
                    CustomToast.makeText(getActivity(), "请完整的输入验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ((newPhoneInput.getText() == null || newPhoneInput.getText().length() < 6)) {
                    CustomToast.makeText(getActivity(), "手机号码有误！", Toast.LENGTH_SHORT).show();
                    return;
                }

                //提交
                String code = identifyInput.getText().toString();
                // This local shadows the field, so submitting leaves the stored phone unchanged.
                String phone = newPhoneInput.getText().toString();
                PhoneVerifyApi.getInstance().bindPhone(this, phone, code);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult rs) {
        super.onResponse(rs);
        switch(rs.taskId) {
            // For both code-sending ids, a zero code is silent and any other code shows the server
            // message; the countdown keeps running either way.
            case 4177: //发送旧手机验证码
            {
                if (rs.code != 0) {
                    CustomToast.makeText(getActivity(), rs.message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4179: //发送新手机验证码
            {
                if (rs.code != 0) {
                    CustomToast.makeText(getActivity(), rs.message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4180: //提交新手机号码
            {
                if (rs.code == 0) {
                    // The number is read from the input again rather than taken from the request,
                    // so text edited after submitting is what the caller receives.
                    phone = newPhoneInput.getText();

                    Intent data = new Intent();
                    data.putExtra(BindPhoneActivity.EXTRA_PHONE_NUMBER, phone);
                    // Result code 4 is set before onBackPressed, so it is already in place when
                    // the screen is left.
                    getActivity().setResult(4, data);
                    getActivity().onBackPressed();
                } else {
                    CustomToast.makeText(getActivity(), rs.message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback, which holds this fragment, stops firing after the
        // fragment is destroyed.
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }
}
