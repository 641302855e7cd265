/*
 * Runs a two-stage phone change, with the submit button's tag marking the stage. In the first
 * stage the code button sends task 4177 (getOriginalPhoneCode) and submit sends the code as 4178.
 * A reply carrying a key stores it in verifiedKey, stops the countdown and switches the screen and
 * the tag to the second stage. There the code button sends the typed new number as 4179, and
 * submit posts code, key and number as 4180; success returns the number with result code 4. Every
 * request goes through RequestDispatcher with this fragment as listener.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.login.LoginResult;
import com.calrofen.groupon.common.util.CountDownTimer;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.user.login.PhoneVerifyApi;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 更换绑定手机号的界面
 */
public class ChangeBindPhoneFragment extends BaseFragment {
    /**
     * 旧手机号码标签
     */
    TextView oldTab;
    /**
     * 新手机号码标签
     */
    TextView newTab;
    /**
     * 返回
     */
    View backButton;
    /**
     * 手机号码文本框
     */
    TextView phoneNumberText;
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
     * 提交按钮
     */
    Button submitButton;
    /**
     * 提交旧手机验证码按钮 -- tag
     */
    private Object submitTag = 1;
    /**
     * 提交新手机号码按钮 --tag
     */
    private Object otherTag = 2;
    /**
     * 定时器，用于获取验证码的定时任务
     */
    CountDownTimer requestTask = null;
    /**
     * Starts as the current number from the intent; it is replaced by the new-number input when a
     * second-stage code is requested or the 4180 reply succeeds.
     */
    private String phone;
    /**
     * Set only by a successful 4178 reply; it opens the second stage and is sent with the 4180
     * request.
     */
    private String verifiedKey;

    /**
     * 验证码输入框文字变化回调
     */
    private CustomInputBar.OnTextChangeListener textChangeListener = new ChangeBindPhoneButtonEnabler(this);

    /**
     * 验证码倒计时回调
     */
    private CountDownTimer.CountdownListener codeCallback = new ChangeBindPhoneCountdownCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_change_bind_phone, container, false);
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // the next call throws; a missing phone extra only leaves the number text empty.
        Bundle bundle = getActivity().getIntent().getExtras();
        phone = bundle.getString(ChangeBindPhoneActivity.EXTRA_PHONE_NUMBER);

        oldTab = (TextView)contentView.findViewById(R.id.bind_phone_tab1);
        newTab = (TextView)contentView.findViewById(R.id.bind_phone_tab2);
        backButton = (View)contentView.findViewById(R.id.id_back);
        // The back view gets its own listener built with this fragment instead of going through
        // this fragment's onClick.
        backButton.setOnClickListener(new BindPhoneBackClickListener(this));
        phoneNumberText = (TextView)contentView.findViewById(R.id.bind_phone_number);
        phoneNumberText.setText(phone);

        getIdentifyButton =  (Button)contentView.findViewById(R.id.bind_phone_get_identify);
        identifyInput = (CustomInputBar)contentView.findViewById(R.id.bind_phone_input_identify);
        identifyInput.setInputHeight(DensityUtils.dpToPx(50));
        identifyInput.setInputHint("请输入手机短信中的验证码");

        newPhoneInput = (CustomInputBar)contentView.findViewById(R.id.bind_phone_input_new_phone);
        newPhoneInput.setInputHeight(DensityUtils.dpToPx(50));
        newPhoneInput.setInputHint("请输入新手机");

        submitButton = (Button)contentView.findViewById(R.id.bind_phone_submit);
        // Marks the first stage. onClick compares tags by identity with ==, and onResponse later
        // swaps in otherTag.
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
     * Repeats onCreateView's intent read and view wiring on an already inflated view, so both must
     * change together if the layout or extras change.
     */
    private void bindViews(View contentView) {
        Bundle bundle = getActivity().getIntent().getExtras();
        phone = bundle.getString(ChangeBindPhoneActivity.EXTRA_PHONE_NUMBER);

        oldTab = (TextView)contentView.findViewById(R.id.bind_phone_tab1);
        newTab = (TextView)contentView.findViewById(R.id.bind_phone_tab2);
        backButton = (View)contentView.findViewById(R.id.id_back);
        backButton.setOnClickListener(new BindPhoneBackClickListener(this));
        phoneNumberText = (TextView)contentView.findViewById(R.id.bind_phone_number);
        phoneNumberText.setText(phone);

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

        submitButton.setEnabled(false);
        identifyInput.setOnTextChangeListener(textChangeListener);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_get_identify: {

                // In both stages the button is greyed and disabled and a timer on the shared
                // codeCallback is started before the request, so further taps send nothing while
                // the button stays disabled.
                getIdentifyButton.setBackgroundResource(R.drawable.ic_register_get_identify_invalid);
                getIdentifyButton.setTextColor(getResources().getColor(R.color.color_register_protocol));
                getIdentifyButton.setEnabled(false);

                requestTask = new CountDownTimer(codeCallback);
                requestTask.start();

                // First stage: the request carries the _c and _a entries and no phone number, and
                // its reply is handled as task 4177.
                if (submitButton.getTag() == submitTag) {
                    //调用接口发送旧手机验证码
                    PhoneVerifyApi api = PhoneVerifyApi.getInstance();
                    com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
                    params.c("_c", "user");
                    params.c("_a", "getOriginalPhoneCode");
                    NetTask task = new NetTask(4177, ApiConfig.USER_URL, params, this, api);
                    task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
                    RequestDispatcher.getInstance().dispatch(task);
                } else {
                    //调用接口发送修改后的手机验证码
                    phone = newPhoneInput.getText();
                    PhoneVerifyApi api = PhoneVerifyApi.getInstance();
                    com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
                    params.c("_c", "user");
                    params.c("_a", "getModifiedPhoneCode");
                    params.c("phone", phone);
                    NetTask task = new NetTask(4179, ApiConfig.USER_URL, params, this, api);
                    task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
                    RequestDispatcher.getInstance().dispatch(task);
                }
                break;
            }
            case R.id.bind_phone_submit: {
                // First-stage submit: only the code is checked and sent, as task 4178, and that
                // reply decides whether the second stage opens.
                if (submitButton.getTag() == submitTag) {
                    if (identifyInput.getText() == null || identifyInput.getText().length() < 4) {
                        CustomToast.makeText(getActivity(), "请完整的输入验证码！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String code = identifyInput.getText().toString();
                    PhoneVerifyApi api = PhoneVerifyApi.getInstance();
                    com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
                    params.c("_c", "user");
                    params.c("_a", "validateOriginalPhone");
                    params.c("code", code);
                    NetTask task = new NetTask(4178, ApiConfig.USER_URL, params, this, api);
                    task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
                    RequestDispatcher.getInstance().dispatch(task);
                    //提交旧手机验证码
                } else {
                    if (identifyInput.getText() == null || identifyInput.getText().length() < 4) {
                        CustomToast.makeText(getActivity(), "请完整的输入验证码！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The new number needs only four characters here, so for example "1234"
                    // passes; the code is checked first.
                    if ((newPhoneInput.getText() == null || newPhoneInput.getText().length() < 4)) {
                        CustomToast.makeText(getActivity(), "请输入新手机号！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //提交
                    String code = identifyInput.getText().toString();
                    // This local shadows the phone field, so the request uses the current input
                    // text while the field keeps its earlier value.
                    String phone = newPhoneInput.getText().toString();
                    PhoneVerifyApi api = PhoneVerifyApi.getInstance();
                    com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
                    params.b("_c", "user");
                    params.b("_a", "modifyUserPhone");
                    params.c("code", code);
                    // The 4178 reply set verifiedKey before the tag switched, so in this branch it
                    // holds the first-stage key.
                    params.c("key", verifiedKey);
                    params.c("phone", phone);
                    NetTask task = new NetTask(4180, ApiConfig.USER_URL, params, this, api);
                    task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.POST;
                    RequestDispatcher.getInstance().dispatch(task);
                }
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
            // For both code-sending ids a zero code is silent and any other code shows the server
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
            case 4178: //验证旧手机验证码
            {
                // The key is taken only on a zero code, and rs.data must be a LoginResult or the
                // cast throws. A failed reply leaves verifiedKey as it was, so the check below
                // relies on it being still unset.
                if (rs.code == 0) {
                    verifiedKey = ((LoginResult)rs.data).key;
                }
                if (verifiedKey == null || verifiedKey.length() <= 0) {
                    CustomToast.makeText(getActivity(), "当前手机验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Cancels the countdown and calls its finish callback directly, so finish handling
                // runs now instead of when the countdown would have expired.
                if (requestTask != null) {
                    requestTask.cancel();
                    codeCallback.onFinish();
                }

                oldTab.setTextColor(getResources().getColor(R.color.color_old_tab));
                newTab.setTextColor(getResources().getColor(R.color.color_global_red));

                // The old number is hidden and the new-number input shown, and the code input is
                // cleared so the first-stage code is not resent with the new number.
                newPhoneInput.setVisibility(View.VISIBLE);

                newPhoneInput.requestFocus();
                phoneNumberText.setVisibility(View.GONE);

                submitButton.setText("提交");
                identifyInput.setText("");

                // With otherTag set, both buttons take the second-stage branches in onClick.
                submitButton.setTag(otherTag);
                break;
            }
            case 4180: //提交新手机号码
            {
                if (rs.code == 0) {
                    // Reads the input again, so any edit made after submitting is what the caller
                    // gets.
                    phone = newPhoneInput.getText();

                    Intent data = new Intent();
                    // Uses BindPhoneActivity's key, whose value "phone_number" matches
                    // ChangeBindPhoneActivity's, and the same result code 4 as the first-binding
                    // screen.
                    data.putExtra(BindPhoneActivity.EXTRA_PHONE_NUMBER, phone);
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
        // Stops the countdown so the shared callback, which holds this fragment, stops firing once
        // the fragment is destroyed.
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }
}
