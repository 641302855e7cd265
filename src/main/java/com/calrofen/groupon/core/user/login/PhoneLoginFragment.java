/*
 * Runs the phone number and password login, including a picture captcha the server can require.
 * bindViews wires the input bars and sends every tap to onClick. The submit branch checks the
 * inputs and calls LoginRequester with this fragment, and onResponse handles the answer under task
 * id 4102. A server code of 2011 reveals the captcha row and loads an image through
 * refreshCaptcha, after which submit demands a captcha value. On success the user is saved, chat
 * is set up, events are posted and the screen is popped. onActivityResult also closes it when
 * registration or code login returns a finishing result.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.CustomToast;

import java.util.HashMap;

public class PhoneLoginFragment extends BaseFragment implements EventListener {
    TextView titleText;
    /**
     * 用户名
     */
    CustomInputBar usernameInput;
    /**
     * 密码
     */
    CustomInputBar passwordInput;
    CustomInputBar identifyCodeInput;
    ImageView identifyCodeImage;
    Button changeCodeButton;
    /**
     * 登录按钮
     */
    Button submitButton;
    /**
     * Its visibility decides both whether submit requires a captcha and whether failures reload
     * the image; onResponse reveals it on the first 2011 answer.
     */
    View identifyCodeLayout;
    /**
     * 忘记密码
     */
    View forgetPasswordView;
    /**
     * 快速注册
     */
    TextView registerView;
    ImageView closeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        bindViews(view);

        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindViews(View view) {
        registerView = (TextView) view.findViewById(R.id.id_login_regist);
        closeView = (ImageView) view.findViewById(R.id.id_login_close);

        // These views use the fragment itself as click listener, so every tap ends in onClick and
        // is told apart there by view id.
        registerView.setOnClickListener(this);
        closeView.setOnClickListener(this);


        usernameInput = (CustomInputBar) view.findViewById(R.id.login_input_username);
        passwordInput = (CustomInputBar) view.findViewById(R.id.login_input_pwd);

        usernameInput.setInputTextSize(15);
        usernameInput.setInputHint("请输入手机号");
        usernameInput.setInputDrawableLeft(R.drawable.ic_login_user_icon);
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // IME_ACTION_NEXT lets the keyboard move on from the phone field to the password field.
        usernameInput.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);


        passwordInput.setInputTextSize(15);
        passwordInput.setInputHint("请输入密码");
        // Combining the text class with the password variation masks the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setInputDrawableLeft(R.drawable.ic_login_pwd_icon);

        submitButton = (Button) view.findViewById(R.id.login_submit);
        submitButton.setOnClickListener(this);
        // textChangeListener is set by a field initializer, so it already exists when bindViews
        // runs from onCreateView.
        passwordInput.setOnTextChangeListener(textChangeListener);

        //以下是验证码相关

        identifyCodeLayout = view.findViewById(R.id.login_identify_code_layout);
        identifyCodeInput = (CustomInputBar) view.findViewById(R.id.login_input_identify_code);
        identifyCodeInput.setInputTextSize(15);
        identifyCodeInput.setInputHint("输入图片验证码");
        identifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        identifyCodeImage = (ImageView) view.findViewById(R.id.login_identify_code_image);
        // Tapping the image and tapping the change button both reload the captcha in onClick.
        identifyCodeImage.setOnClickListener(this);

        changeCodeButton = (Button) view.findViewById(R.id.login_change_identify_code);
        changeCodeButton.setOnClickListener(this);

        forgetPasswordView = view.findViewById(R.id.login_forget_password);
        forgetPasswordView.setOnClickListener(this);
        // The code login view is not kept in a field; only its click is needed.
        view.findViewById(R.id.login_by_code).setOnClickListener(this);
    }
    /**
     * 处理登录返回结果
     *
     * @param response 网络返回结果
     */
    @Override
    public final void onResponse(ResponseListener.ResponseResult response) {
        // Only task 4102 is handled; any other task id is ignored.
        switch (response.taskId) {
            case 4102:
                UserInfo userInfo = (UserInfo) response.data;
                // The loading dialog shown by submit is closed first, so a null user leaves the
                // form as it is, with no message.
                LoadingDialog.dismiss();
                if (userInfo != null) {
                    String errorMsg = userInfo.message;
                    if (userInfo.code == 0) {
                        // Replacing all stored users keeps a single logged-in record.
                        UserDaoHelper.getInstance().deleteAll();
                        UserDaoHelper.getInstance().insert(userInfo);
                        saveUserInfo(userInfo);
                        Intent intent = new Intent();
                        intent.putExtra("uid", userInfo.uid);
                        intent.putExtra("sid", userInfo.sid);
                        intent.putExtra("nickName", userInfo.nickname);

                        EventBus.getInstance().post(new EventMessage("login_eventsource", 1, null));

                        CustomToast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();

                        // Here the chat database is opened before chat is toggled. A
                        // ParseException is printed and the login still completes.
                        try {
                            ChatDbManager.getInstance().init(getActivity().getApplicationContext(), userInfo.uid);
                            ChatManager.getInstance().toggleChat();
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                        com.a.a.a.a_2.a(userInfo.uid);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("uid", userInfo.uid);

                        // LoginFragment is registered on this channel and id and finishes its
                        // activity when the message arrives, so the social login screen closes
                        // along with this one.
                        EventBus.getInstance().post(new EventMessage("merchant_search", 1844, Boolean.valueOf(true)));
                        // Set by PhoneLoginActivity.launch; it is null when that screen was opened
                        // without a callback.
                        if (PhoneLoginActivity.loginCallback != null) {
                            PhoneLoginActivity.loginCallback.LoginSuccess();
                        }
                        getActivity().onBackPressed();
                    } else if (2011 == userInfo.code) {
                        // On the first 2011 the captcha row is only revealed, with no error toast.
                        // Later 2011 answers clear the typed captcha and show the server message.
                        // Both cases load a fresh image.
                        if (identifyCodeLayout.getVisibility() == View.GONE) {
                            identifyCodeLayout.setVisibility(View.VISIBLE);
                        } else {
                            identifyCodeInput.setText("");//刷新验证码之前清空输入框
                            CustomToast.makeText(getActivity(), "登录失败：" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        refreshCaptcha();
                    } else {
                        // On any other failure a visible captcha is also reloaded, so the next
                        // attempt is typed against a new image.
                        if (identifyCodeLayout != null && identifyCodeLayout.getVisibility() == View.VISIBLE) {
                            refreshCaptcha();
                        }
                        CustomToast.makeText(getActivity(), "登录失败：" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the captcha image address from fixed query values plus the device id and loads it
     * straight into identifyCodeImage, without going through LoginRequester.
     */
    private void refreshCaptcha() {
        RequestParams requestParams = new RequestParams();
        requestParams.c("_c", "captcha");
        requestParams.c("type", "login");
        requestParams.c("did", UserSession.getInstance(getActivity()).getDeviceId());
        // 图片加载器按URL缓存，每次带上时间才会真的换一张
        requestParams.c("t", String.valueOf(System.currentTimeMillis()));
        // encodeParams turns the collected parameters into the query string placed after the
        // question mark.
        String captchaUrl = ApiConfig.UTIL_PATH + "?" + ApiConfig.encodeParams(requestParams);
        ImageLoader.getInstance().display(captchaUrl, identifyCodeImage);
    }

    @Override
    public void onClick(View view) {
        // The base class handles each click first, before the id switch below.
        super.onClick(view);
        final HashMap<String, String> map = new HashMap<>();

        switch (view.getId()) {
            case R.id.id_login_regist: {
                RegisterActivity.start(getActivity());
                break;
            }
            case R.id.id_login_close:
                // The keyboard is closed through the password field's window token before the
                // activity finishes.
                InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                getActivity().finish();
                break;

            case R.id.login_forget_password:
                ForgetPasswordActivity.start(getActivity());
                break;

            case R.id.login_by_code:
                // PhoneLoginActivity hands request 9 on to onActivityResult below
                getActivity().startActivityForResult(new Intent(getActivity(), LoginByPhoneActivity.class), 9);
                break;

            case R.id.login_change_identify_code:
            case R.id.login_identify_code_image:
                refreshCaptcha();
                break;
            case R.id.login_submit://登录 点击登录
            {


                // The keyboard is hidden on every submit, even when validation then stops the
                // login.
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    if (manager.isActive() && manager != null) {
                        manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                String username = usernameInput.getText();
                String password = passwordInput.getText();
                String identifyCode = identifyCodeInput.getText();
                // If the phone or the password field is empty, nothing is sent and no message is
                // shown.
                if (!"".equals(username) && !"".equals(password)) {

                    // Example: a 5-character password shows the length toast and sends nothing,
                    // while 6 characters pass.
                    if (password.length() >= 6) {

                        // A captcha is required only after a 2011 answer has revealed the row.
                        if (identifyCodeLayout.getVisibility() == View.VISIBLE) {
                            if (!"".equals(identifyCode)) {
                                // Without a network the request is skipped and no message is
                                // shown, the same as in the branch below.
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    LoadingDialog.show(getActivity(), "正在登录!");
                                    LoginRequester.getInstance();
                                    getActivity();
                                    // This fragment is passed in to receive the result.
                                    LoginRequester.loginByPassword(this, username, password, identifyCode);
                                }
                            } else {
                                CustomToast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                LoadingDialog.show(getActivity(), "正在登录!");
                                LoginRequester.getInstance();
                                getActivity();
                                // identifyCode here is whatever text the hidden field holds.
                                LoginRequester.loginByPassword(this, username, password, identifyCode);
                            }
                        }

                    } else {
                        CustomToast.makeText(getActivity(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
                    }
                }

            }
            break;
        }
    }

    private CustomInputBar.OnTextChangeListener textChangeListener = new PhoneLoginTextWatcher(this);

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is closed on resume only when SocialLoginManager reports WeChat as
        // authorized; a dialog from a running password login stays up.
        if (LoadingDialog.isShowing()) {
            if (SocialLoginManager.getInstance(getContext()).weChatAuthorized) {
                LoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 7 comes from RegisterActivity.start and request 9 from the code login button;
        // both arrive here through PhoneLoginActivity.
        switch (requestCode) {
            case 7:
            case 9:
                // Result codes 3 and 8 pop this screen; any other result, such as a cancel, leaves
                // the login form open.
                if (resultCode == 3 || resultCode == 8) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Left empty, so no event changes this screen.
     */
    @Override
    public void onUpdate(EventMessage message) {

    }
}
