/*
 * Runs a two-step password reset on one screen. In step one, the get-code click checks the phone,
 * disables the button, starts a countdown and dispatches task 24; submit then sends the phone and
 * code as task 25. A successful task 25 reply stores uid and key, turns both inputs into password
 * fields and sets the submit button's tag to the reset step. The next submit then sends the new
 * password with uid and key as request 32. onResponse routes each reply by task id, and onDestroy
 * stops the timer and releases the shared requester instance.
 */
package com.calrofen.groupon.core.user.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.share.ApiClient;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.bean.login.LoginResult;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.CountDownTimer;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener.ResponseResult;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.CustomToast;

import java.util.HashMap;

/**
 * 忘记密码页页面
 *
 */
@SuppressWarnings("deprecation")
public class ForgetPasswordFragment extends BaseFragment {
    TextView phoneText;// 手机号
    TextView identifyText;// 验证
    CustomInputBar phoneInput;// 手机号输入框
    CustomInputBar validateCodeInput;// 验证码输入框
    Button validateCodeButton;// 获取验证码
    Button submitButton;// 提交
    /**
     * onClick compares the submit button's tag with these objects using ==, so the step test is by
     * reference; it works because the tag is only ever set from these two fields.
     */
    private Object phoneStepTag = 1;// 输入手机和验证码
    private Object resetStepTag = 2;// 重置密码

    /**
     * Filled from a successful task 25 reply and sent with key in the reset request; both stay
     * null until then.
     */
    private String uid;// 验证码返回
    private String key;


    /**
     * Built during field initialization, so it already exists when initViews attaches it to the
     * code input.
     */
    private CustomInputBar.OnTextChangeListener inputChangeListener = new ForgetPasswordInputListener(this);
    /**
     * Created only when a code is requested and null before that, which is why onDestroy checks
     * it.
     */
    CountDownTimer countDownTimer = null;// 计时器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forget_password, container,
                false);

        initViews(rootView);

        return rootView;
    }


    private void initViews(View rootView) {
        Bundle bundle = getActivity().getIntent().getExtras();

        phoneText = (TextView) rootView.findViewById(R.id.forget_input_phone);
        identifyText = (TextView) rootView.findViewById(R.id.forget_input_identify);

        //添加返回上一页的事件处理
        View back = rootView.findViewById(R.id.id_forget_back);
        back.setOnClickListener(new ForgetPasswordBackClickListener(this));

        // 验证码输入框 处理*
        validateCodeInput = (CustomInputBar) rootView.findViewById(R.id.forget_password_validatecode);
        validateCodeInput.setInputHeight(DensityUtils.dip2px(50.0F));
        validateCodeInput.setInputHint("请输入您收到的短信验证码");
        validateCodeInput.setInputTextSize(13);

        // 手机号输入框
        phoneInput = (CustomInputBar) rootView.findViewById(R.id.forget_password_phonenumber);
        phoneInput.setInputHeight(DensityUtils.dip2px(50.0F));
        phoneInput.setInputHint("请输入手机号");
        phoneInput.setNoNeedClearBtn();
        phoneInput.requestFocus();

        // 获取验证码按钮
        validateCodeButton = (Button) rootView.findViewById(R.id.forget_password_get_validate_code);
        // 提交
        submitButton = (Button) rootView.findViewById(R.id.submit);
        // Marks the screen as being in step one; onClick reads this tag to pick its branch.
        submitButton.setTag(phoneStepTag);

        validateCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        validateCodeInput.setOnTextChangeListener(inputChangeListener);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.forget_password_get_validate_code:
                // Requesting a code needs exactly 11 characters: a 10-character entry such as
                // 1380013800 gets a toast, and no timer starts.
                if (phoneInput.getText() == null || phoneInput.getText().length() != 11) {// 手机号不正确
                    CustomToast.makeText(this.getActivity(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {

                    String mPhone = phoneInput.getText().toString(); //  手机号 从输入框去获得

                    // 验证码倒计时
                    validateCodeButton.setBackgroundResource(R.drawable.ic_register_get_identify_invalid);
                    validateCodeButton.setTextColor(getResources().getColor(R.color.color_register_protocol));
                    // The button is disabled and the countdown started before the request goes
                    // out; onResponse re-enables the button and cancels the timer if task 24
                    // fails.
                    validateCodeButton.setEnabled(false);
                    countDownTimer = new CountDownTimer(new ForgetPasswordCountdownCallback(this));
                    countDownTimer.start();
                    ForgetPasswordRequester forgetPasswordRequester = ForgetPasswordRequester.getInstance();

                    RequestParams requestParams = new RequestParams();
                    requestParams.b(new ForgetPasswordUserPair(forgetPasswordRequester));
                    requestParams.b(new GetForgetCodePair(forgetPasswordRequester));
                    requestParams.c("phone", mPhone);
                    // Task id 24 comes back as result.taskId, and this fragment is the listener,
                    // so onResponse's case 24 handles the reply.
                    NetTask task = new NetTask(24, ApiConfig.API_URL, requestParams, this, forgetPasswordRequester);
                    task.method = HttpRequest.HttpMethod.GET;
                    RequestDispatcher.getInstance().dispatch(task);
                }
                break;


            case R.id.submit:
                // Step one branch, taken while the tag is still phoneStepTag.
                if (submitButton.getTag() == phoneStepTag) {// 第一步：输入手机号和验证码
                    // Submitting needs at least 9 characters in the phone field and at least 4 in
                    // the code field; for example, an 8-character phone stops here with a toast.
                    if (phoneInput.getText() == null || phoneInput.getText().length() < 9) {//手机号检测
                        CustomToast.makeText(this.getActivity(), "请输入正确的手机号", 0)
                                .show();
                    } else {
                        String phone = phoneInput.getText();
                        if (validateCodeInput.getText() == null || validateCodeInput.getText().length() < 4) {
                            CustomToast.makeText(this.getActivity(), "请完整的输入验证码！", 0)
                                    .show();
                        } else {
                            String validateCode = validateCodeInput.getText();
                            ForgetPasswordRequester requester = ForgetPasswordRequester.getInstance();
                            RequestParams requestParams = new RequestParams();
                            requestParams.a(new ForgetCodeUserPair(requester));
                            requestParams.a(new CheckForgetCodePair(requester));
                            requestParams.c("code", validateCode);
                            requestParams.c("phone", phone);
                            // task.method is left unset here, unlike task 24; the reply is handled
                            // as case 25.
                            NetTask task = new NetTask(25, ApiConfig.API_URL, requestParams, this, requester);
                            RequestDispatcher.getInstance().dispatch(task);
                        }
                    }
                } else {// 第二步：输入新密码
                    // In step two the two inputs hold the new password and its repeat; both must
                    // be at least 4 characters and equal, so abcd with abcd passes, while abcd
                    // with abce shows the mismatch toast.
                    if (validateCodeInput.getText() == null || validateCodeInput.getText().length() < 4) {
                        CustomToast.makeText(this.getActivity(), "请完整的输入验证码！", 0)
                                .show();
                    } else {
                        String password = validateCodeInput.getText();
                        if (phoneInput.getText() == null || phoneInput.getText().length() < 4) {
                            CustomToast.makeText(this.getActivity(), "请完整的输入验证码！", 0)
                                    .show();
                        } else {
                            String repassword = phoneInput.getText();

                            if (password == null
                                    || !password.equals(repassword)) {
                                CustomToast.makeText(this.getActivity(), "两次输入的密码不一致, 请重新输入！", 0)
                                        .show();
                            } else {
                                ForgetPasswordRequester requester = ForgetPasswordRequester
                                        .getInstance();
                                // uid and key come from the task 25 reply; this branch is
                                // reachable only after key was non-empty there.
                                String uid = this.uid;
                                String key = this.key;
                                RequestParams params = new RequestParams();
                                params.a(new ResetPwdUserPair(requester));
                                params.a(new ForgetResetPwdPair(requester));
                                params.c("uid", uid);
                                params.c("key", key);
                                // Only the password travels in the POST body, while uid and key go
                                // in params.
                                HashMap<String, String> bodyMap = new HashMap<String, String>();
                                bodyMap.put("password", password);
                                // Sent through ApiClient instead of RequestDispatcher, with task
                                // id 32 so that onResponse's case 32 handles it.
                                ApiClient.getInstance().request(32,
                                        this,
                                        params,
                                        ApiConfig.API_URL,
                                        HttpRequest.HttpMethod.POST,
                                        bodyMap);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResponse(ResponseResult result) {
        // super.onResponse sees every reply before the task id switch.
        super.onResponse(result);

        switch (result.taskId) {
            case 24:
                BaseResult baseResult = (BaseResult) result.data;
                // Both a null body and a nonzero code restore the button and cancel the countdown,
                // while code 0 leaves the countdown running. countDownTimer is not null here
                // because onClick creates it before dispatching task 24.
                if (baseResult != null) {
                    if (baseResult.code != 0) {//返回错误码即不能 获取验证码时
                        CustomToast.makeText(getActivity(), baseResult.message, Toast.LENGTH_SHORT).show();
                        // 获取验证码按钮更改
                        validateCodeButton.setBackgroundResource(R.drawable.selector_register_get_identify);
                        validateCodeButton.setTextColor(getResources().getColorStateList(R.color.selector_get_identify_code));
                        validateCodeButton.setText("获取验证码");
                        validateCodeButton.setEnabled(true);
                        countDownTimer.cancel();// 停止计时
                    }
                } else {//获取不到结果数据
                    CustomToast.makeText(getActivity(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                    // 获取验证码按钮更改
                    validateCodeButton.setBackgroundResource(R.drawable.selector_register_get_identify);
                    validateCodeButton.setTextColor(getResources().getColorStateList(R.color.selector_get_identify_code));
                    validateCodeButton.setText("获取验证码");
                    validateCodeButton.setEnabled(true);
                    countDownTimer.cancel();
                }
                break;


            case 25:// 验证码校验结果，成功后切换到输入新密码
                // uid and key are overwritten only on code 0.
                if (result.code == 0) {//如果返回状态码 是 成功时
                    LoginResult loginResult = (LoginResult) result.data;
                    key = loginResult.key;// 保存返回的 key 和 uid，供重新设置密码时提交
                    uid = loginResult.uid;
                }
                // The step switch depends on key, not on result.code. A failed reply leaves key at
                // its prior value, null on the first try, so the error toast shows.
                if (key != null && key.length() > 0) {
                    phoneText.setTextColor(this.getResources().getColor(R.color.color_old_tab));  // 改变 获取验证码 和 重新设置密码 这两个标题的 显示颜色
                    identifyText.setTextColor(this.getResources().getColor(R.color.color_global_red));
                    // 输入框
                    phoneInput.setInputHint("请输入新密码");
                    phoneInput.edtInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_NORMAL
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    validateCodeInput.setInputHint("请再次输入新密码");
                    validateCodeInput.edtInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_NORMAL
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // 清空
                    validateCodeInput.setText("");
                    phoneInput.setText("");
                    validateCodeButton.setVisibility(View.GONE);
                    // From here on, submit clicks take the step-two branch.
                    submitButton.setTag(resetStepTag);
                    phoneInput.requestFocus();
                    submitButton.setText("提交");
                } else {
                    CustomToast.makeText(getActivity(), "当前手机验证码错误", Toast.LENGTH_SHORT).show();
                }
                break;

            case 32://第二步，重新设置密码阶段的结果处理
                if (result.code == 0) {//成功时
                    CustomToast.makeText(getActivity(), "修改密码成功！", Toast.LENGTH_SHORT).show();
                    // On success the page is closed through ForgetPasswordBackRunnable after a 200
                    // ms delay.
                    handler.postDelayed(new ForgetPasswordBackRunnable(this), 200);
                } else {
                    // On failure the server message is shown when the reply carries a BaseResult;
                    // otherwise a generic failure toast is shown.
                    BaseResult result2 = (BaseResult) result.data;
                    if (result2 != null) {
                        CustomToast.makeText(getActivity(), result2.message, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomToast.makeText(getActivity(), "修改密码失败！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Null when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // Releases the shared ForgetPasswordRequester instance that this fragment used for both
        // steps.
        ForgetPasswordRequester.getInstance().releaseInstance();
    }
}
