package com.calrofen.groupon.core.user;

import android.content.ComponentName;
import android.content.Intent;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.login.PhoneLoginActivity;
import com.calrofen.groupon.core.user.mychat.chat.ChatServer;
import com.calrofen.groupon.ui.CustomInputBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Logs a seed user in through the phone login screen, as the tests' starting point. */
public final class SignIn {

    private SignIn() {
    }

    /** Opens the login screen and from there the phone login screen. */
    public static PhoneLoginActivity phoneLogin() {
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        start.findViewById(R.id.tv_to_phone_login).performClick();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
    }

    /** Lets the chat service bind as the system would (Robolectric binds nothing by itself). */
    public static void chatServiceBinds() {
        ChatServer server = Robolectric.buildService(ChatServer.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChatServer.class), server.onBind(null));
    }

    public static void as(String phone, String password) {
        chatServiceBinds();
        PhoneLoginActivity login = phoneLogin();
        ((CustomInputBar) login.findViewById(R.id.login_input_username)).setText(phone);
        ((CustomInputBar) login.findViewById(R.id.login_input_pwd)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        Harness.waitFor(() -> UserSession.getInstance(login).isLogin());
    }
}
