/*
 * Receives the three registration replies and moves RegisterFragment from one stage to the next.
 * The submit button's tag records the current stage: identifyTag after a code is sent and
 * setPwdTag after the code is checked. The checked account is kept in userAccount for the register
 * call. The resend countdown is started, cancelled or ended here. A successful registration saves
 * the user, starts chat, posts the login events, runs the static login callback, and finishes the
 * activity with result 3.
 */
package com.calrofen.groupon.core.user.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.util.CountDownTimer;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 注册三个阶段的结果：
 * 验证码已发送（4145）→ 切到验证码阶段并开始重新获取的倒计时；
 * 验证码校验通过（4146）→ 记下 userAccount（其中的 key 用于注册），切到设置密码阶段；
 * 注册成功（4147）→ 像密码登录成功一样保存用户、关闭登录页、执行登录回调，setResult(3) 后关闭注册页（手机登录页收到 3 后也关闭）。
 */
final class RegisterRequestListener implements ResponseListener {
    final RegisterFragment fragment;

    RegisterRequestListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        // The loading dialog is dismissed before any other check, so it closes even when the
        // fragment has gone.
        LoadingDialog.dismiss();
        // If the fragment is detached or its views are gone, the reply is dropped, because every
        // branch below touches views.
        if (fragment.getActivity() == null || fragment.submitButton == null) {
            return;
        }
        switch (result.taskId) {
            case VerifyCodeManager.TASK_GET_CODE: {
                BaseResult codeResult = (BaseResult) result.data;
                if (codeResult == null || codeResult.code != 0) {
                    // The server's message is shown when it is present. Otherwise the fixed
                    // fallback text is used.
                    showError(codeResult == null ? null : codeResult.message, "获取验证码失败，请检查网络");
                    // 重新获取失败时结束倒计时，让用户可以再点
                    if (fragment.countdownTimer != null) {
                        // Calling onFinish directly ends the countdown at once, so the resend
                        // control becomes usable again without waiting for the timer.
                        new RegisterCountdownListener(fragment).onFinish();
                    }
                    return;
                }
                // 重新获取时已经在验证码阶段，倒计时由点击开始
                if (fragment.submitButton.getTag() == fragment.identifyTag) {
                    return;
                }
                // This first successful code request switches the fragment to the code stage. It
                // highlights the code step, clears the input, shows a disabled resend control and
                // starts a new countdown.
                fragment.submitButton.setTag(fragment.identifyTag);
                fragment.phoneInput.setTextColor(fragment.getResources().getColor(R.color.color_old_tab));
                fragment.identifyInput.setTextColor(fragment.getResources().getColor(R.color.color_global_red));
                fragment.inputBar.setText("");
                fragment.inputBar.setInputHint("请输入短信验证码");
                fragment.resendLayout.setVisibility(View.VISIBLE);
                fragment.resendLayout.setBackgroundResource(R.drawable.ic_register_get_identify_invalid);
                fragment.resendLayout.setEnabled(false);
                fragment.resendText.setTextColor(fragment.getResources().getColor(R.color.color_register_protocol));
                // Any earlier timer is cancelled before a new one is created, so two countdowns
                // never update the resend control at once.
                if (fragment.countdownTimer != null) {
                    fragment.countdownTimer.cancel();
                }
                fragment.countdownTimer = new CountDownTimer(new RegisterCountdownListener(fragment));
                fragment.countdownTimer.start();
                break;
            }
            case VerifyCodeManager.TASK_CHECK_CODE: {
                UserInfo account = (UserInfo) result.data;
                // A reply with code 0 but an empty key also counts as failure, because register
                // needs that key.
                if (account == null || account.code != 0 || TextUtils.isEmpty(account.key)) {
                    fragment.warnIcon.setVisibility(View.VISIBLE);
                    showError(account == null ? null : account.message, "验证码错误");
                    return;
                }
                // The account is kept so that the register request can send its key. The stage
                // then moves to password entry with a masked input.
                fragment.userAccount = account;
                fragment.warnIcon.setVisibility(View.GONE);
                fragment.submitButton.setTag(fragment.setPwdTag);
                fragment.identifyInput.setTextColor(fragment.getResources().getColor(R.color.color_old_tab));
                fragment.setPwdInput.setTextColor(fragment.getResources().getColor(R.color.color_global_red));
                fragment.inputBar.setText("");
                fragment.inputBar.setInputHint("请设置登录密码");
                fragment.inputBar.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The countdown is stopped and the resend control is hidden, because no more codes
                // are needed after the check succeeds.
                if (fragment.countdownTimer != null) {
                    fragment.countdownTimer.cancel();
                }
                fragment.resendLayout.setVisibility(View.GONE);
                fragment.submitButton.setText("注册");
                break;
            }
            case VerifyCodeManager.TASK_REGISTER: {
                UserInfo user = (UserInfo) result.data;
                if (user == null || user.code != 0) {
                    showError(user == null ? null : user.message, "注册失败");
                    return;
                }
                // 注册成功即登录：与手机号登录成功的处理相同（saveUserInfo 也把用户存进本地数据库）
                fragment.saveUserInfo(user);
                try {
                    // The chat database is opened for the new uid before chat is toggled. A
                    // ParseException here is only printed, and the rest of the login steps still
                    // run.
                    ChatDbManager.getInstance().init(fragment.getActivity().getApplicationContext(), user.uid);
                    ChatManager.getInstance().toggleChat();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A login event is posted so other screens can react to the new session before
                // this page closes.
                EventBus.getInstance().post(new EventMessage("login_eventsource", 1, null));
                CustomToast.makeText(fragment.getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
                // 和密码登录成功一样关闭第三方登录页，并执行登录成功的回调
                EventBus.getInstance().post(new EventMessage("merchant_search", 1844, Boolean.valueOf(true)));
                // loginCallback is a static field on PhoneLoginActivity and can be null when no
                // caller set one.
                if (PhoneLoginActivity.loginCallback != null) {
                    PhoneLoginActivity.loginCallback.LoginSuccess();
                }
                // The result code 3 is what tells the phone login screen to close as well.
                fragment.getActivity().setResult(3);
                fragment.getActivity().finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * An empty or null server message falls back to the fixed text, so the toast always has
     * content.
     */
    private void showError(String message, String fallback) {
        CustomToast.makeText(fragment.getActivity(), TextUtils.isEmpty(message) ? fallback : message, Toast.LENGTH_SHORT).show();
    }
}
