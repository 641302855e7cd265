/*
 * Reacts to login replies for the phone-login fragment. Code 0 stores the user locally, hands uid
 * and sid back to the calling activity, broadcasts a login event and starts chat for that uid,
 * then shows a success toast and leaves the screen. Code 1012 drives the verification-code field,
 * and any other code shows the server's message.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomToast;

/**
 * Handles the code-login (4098) and password-login (4102) replies; other task ids and a null result
 * do nothing.
 */
final class LoginByPhoneResultListener implements ResponseListener {
    final LoginByPhoneFragment fragment;

    LoginByPhoneResultListener(LoginByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult task) {
        switch (task.taskId) {
            case 4098:
            case 4102:
                // LoginRequester.onTaskDone parses both of these ids into UserInfo, and this cast
                // relies on that.
                UserInfo result = (UserInfo) task.data;
                if (result != null) {
                    String msg = result.message;
                    if (result.code == 0) {
                        // Clearing the table before inserting replaces any previously stored users
                        // with this result.
                        UserDaoHelper.getInstance().deleteAll();
                        UserDaoHelper.getInstance().insert(result);
                        fragment.saveUserInfo(result);
                        Intent intent = new Intent();
                        intent.putExtra("uid", result.uid);
                        intent.putExtra("sid", result.sid);
                        // Result code 8, with uid and sid extras, lets the activity that started
                        // the login read the new session.
                        fragment.getActivity().setResult(8, intent);
                        EventBus.getInstance().post(new EventMessage("login_eventsource", 1, null));
                        // A ParseException from chat setup is printed and swallowed, so the
                        // success toast and back navigation still run.
                        try {
                            ChatDbManager.getInstance().init(fragment.getActivity().getApplicationContext(), result.uid);
                            ChatManager.getInstance().toggleChat();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        CustomToast.makeText(fragment.getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                        fragment.getActivity().onBackPressed();
                        return;
                    } else if (1012 == result.code) {
                        // 首次返回 1012 时显示验证码输入栏
                        if (fragment.codeLayout.getVisibility() == View.GONE) {
                            // The first 1012 only reveals the code field, with no toast.
                            fragment.codeLayout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // Once the field is showing, any further 1012 clears the typed code
                            // and reports the server's message.
                            fragment.codeInput.setText("");
                            CustomToast.makeText(fragment.getActivity(), "登录失败：" + msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        CustomToast.makeText(fragment.getActivity(), "登录失败：" + msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
