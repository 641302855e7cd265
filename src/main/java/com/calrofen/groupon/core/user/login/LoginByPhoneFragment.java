/*
 * Logs a user in with a phone number and SMS code. The get-code click checks the phone field,
 * disables the button and starts a countdown; when a network is available it dispatches task 4097
 * with this fragment as listener. onResponse handles only that task and restores the button when
 * it fails. The login click checks both fields and dispatches task 4098, whose reply goes to a
 * separate LoginByPhoneResultListener. The login button starts disabled, and onDestroy stops the
 * timer and releases the LoginRequester.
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
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.util.CountDownTimer;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.ResponseListener.ResponseResult;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 手机验证码登录页面
 *
 */
public class LoginByPhoneFragment extends BaseFragment {

    CustomInputBar phoneInput;// 用户名（手机号）
    CustomInputBar codeInput;// 验证码
    Button getCodeButton;// 获取验证码
    Button loginButton;// 登录

    // 没用
    View codeLayout;
    View placeholderView;
    View spacerView;
    TextView titleText;

    /**
     * Receives the login reply for task 4098, so onResponse never sees that task.
     */
    ResponseListener responseListener = new LoginByPhoneResultListener(this);

    /**
     * Created on each get-code click and null until the first one.
     */
    CountDownTimer countDownTimer = null;// 计时器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.fragment_login_use_phone, null);

        // 手机号输入框
        phoneInput = (CustomInputBar) localView
                .findViewById(R.id.login_input_username);
        phoneInput.setInputTextSize(15);
        phoneInput.setInputHint("手机号");
        phoneInput.setInputDrawableLeft(R.drawable.ic_login_user_icon);
        phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneInput.setNoNeedClearBtn();

        // 验证码输入框
        codeLayout = localView.findViewById(R.id.login_identify_code_layout);
        codeInput = (CustomInputBar) localView
                .findViewById(R.id.login_input_identify_code);
        codeInput.setInputTextSize(15);
        codeInput.setInputHint("验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);


        // 获取验证码按钮
        getCodeButton = (Button) localView
                .findViewById(R.id.login_change_identify_code);

        getCodeButton.setOnClickListener(this);
        // codeChangeListener is declared lower in the class but, as a field initializer, is
        // already set when onCreateView runs.
        codeInput.setOnTextChangeListener(this.codeChangeListener);

        // 登录按钮
        loginButton = (Button) localView.findViewById(R.id.login_submit);
        loginButton.setOnClickListener(this);
        loginButton.setBackgroundResource(R.drawable.ic_not_input_identify);
        // Starts greyed and disabled; codeChangeListener watches the code input for changes.
        loginButton.setEnabled(false);
        return localView;
    }

    /**
     * Repeats onCreateView's lookups and setup on the given view.
     */
    private void bindViews(View view){
        // 手机号输入框
        phoneInput = (CustomInputBar) view
                .findViewById(R.id.login_input_username);
        phoneInput.setInputTextSize(15);
        phoneInput.setInputHint("手机号");
        phoneInput.setInputDrawableLeft(R.drawable.ic_login_user_icon);
        phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneInput.setNoNeedClearBtn();

        // 验证码输入框
        codeLayout = view.findViewById(R.id.login_identify_code_layout);
        codeInput = (CustomInputBar) view
                .findViewById(R.id.login_input_identify_code);
        codeInput.setInputTextSize(15);
        codeInput.setInputHint("验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);


        // 获取验证码按钮
        getCodeButton = (Button) view
                .findViewById(R.id.login_change_identify_code);

        getCodeButton.setOnClickListener(this);
        codeInput.setOnTextChangeListener(this.codeChangeListener);

        // 登录按钮
        loginButton = (Button) view.findViewById(R.id.login_submit);
        loginButton.setOnClickListener(this);
        loginButton.setBackgroundResource(R.drawable.ic_not_input_identify);
        loginButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // BaseFragment gets the click first, then this switch handles the two buttons.
        super.onClick(v);
        switch (v.getId()) {
            // 获取验证码
            case R.id.login_change_identify_code:
                String username = phoneInput.getText().toString();
                // Any non-empty entry is accepted here, with no length check.
                if (username == null || username.length() <= 0) {
                    CustomToast.makeText(this.getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // 验证码得到
                    getCodeButton.setBackgroundResource(R.drawable.ic_register_get_identify_invalid);
                    getCodeButton.setTextColor(getResources().getColor(R.color.color_register_protocol));
                    // The button is disabled and the countdown started before the network check
                    // below.
                    getCodeButton.setEnabled(false);
                    countDownTimer = new CountDownTimer(new LoginByPhoneCountdownCallback(this));
                    countDownTimer.start();
                    // With no network, nothing is dispatched and no message is shown.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        LoginRequester requester = LoginRequester.getInstance();
                        RequestParams params = new RequestParams();
                        params.c("_c", "user");
                        params.c("_a", "getLoginCode");
                        params.c("phone", username);
                        // Id 4097 with this fragment as listener routes the reply to onResponse's
                        // case 4097.
                        NetTask task = new NetTask(4097, ApiConfig.API_URL, params, this, requester);
                        task.method = HttpRequest.HttpMethod.GET;
                        RequestDispatcher.getInstance().dispatch(task);
                    }

                }
                break;
            // 登录
            case R.id.login_submit:
                String phone = phoneInput.getText().toString();
                String code = codeInput.getText();

                // An empty phone or code returns silently, while a code shorter than 6 characters,
                // such as 12345, gets a toast; both returns leave onClick without dispatching.
                if ("".equals(phone) || "".equals(code)) {
                    return;
                }

                if(code.length() < 6) {
                    CustomToast.makeText(this.getActivity(), "验证码不能少于6位",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    LoginRequester requester = LoginRequester.getInstance();
                    RequestParams params = new RequestParams();
                    params.c("_c", "user");
                    params.c("_a", "loginByCodePhone");
                    params.c("phone", phone);
                    params.c("code", code);
                    // This task reports to responseListener rather than to this fragment.
                    NetTask task = new NetTask(4098, ApiConfig.API_URL, params, responseListener, requester);
                    task.method = HttpRequest.HttpMethod.GET;
                    RequestDispatcher.getInstance().dispatch(task);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResponse(ResponseResult result) {

        switch (result.taskId) {
            case 4097:
                BaseResult baseResult = (BaseResult) result.data;
                // Only a nonzero code resets the button and cancels the timer, which is non-null
                // because it was created before dispatch; a null reply only shows a toast and
                // leaves the countdown running.
                if (baseResult != null) {
                    if (baseResult.code != 0) {
                        CustomToast.makeText(getActivity(), baseResult.message, Toast.LENGTH_SHORT).show();
                        // 获取验证码按钮更改
                        getCodeButton.setBackgroundResource(R.drawable.selector_register_get_identify);
                        getCodeButton.setTextColor(getResources().getColorStateList(R.color.selector_get_identify_code));
                        getCodeButton.setText("获取验证码");
                        getCodeButton.setEnabled(true);
                        countDownTimer.cancel();// 停止计时
                    }
                } else {
                    CustomToast.makeText(getActivity(), "获取验证码失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 验证码输入变化监听
    private CustomInputBar.OnTextChangeListener codeChangeListener = new LoginByPhoneTextWatcher(this);

    @Override
    public void onDestroy() {
        // Null if no code was requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // Frees the shared LoginRequester used by both tasks.
        LoginRequester.getInstance().releaseMemory();
    }

}
