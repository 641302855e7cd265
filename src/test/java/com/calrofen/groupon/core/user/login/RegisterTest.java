/*
 * Walks the registration screen, reached from the phone-login register link, through its three
 * steps on one shared input bar: phone number, then SMS code, then password. The hint and the
 * visible controls show which step is active. The cases cover the full flow ending in login, the
 * 60-second resend countdown, the agreement checkbox, an already-registered phone, a wrong code
 * and the agreement link. openRegister sets the register and input fields before each test, and
 * submit reuses them.
 */
package com.calrofen.groupon.core.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.ui.CustomInputBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public Harness app = new Harness();

    private RegisterActivity register;
    /**
     * The single input bar is refilled at each step, and only its hint tells the steps apart.
     */
    private CustomInputBar input;

    @Before
    public void openRegister() {
        SignIn.chatServiceBinds();
        PhoneLoginActivity login = SignIn.phoneLogin();
        login.findViewById(R.id.id_login_regist).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Robolectric only records the register intent, so the screen is built from it.
        register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        input = (CustomInputBar) register.findViewById(R.id.reg_input);
    }

    private void submit(String text) {
        input.setText(text);
        // The toast is reset before the click, so a later non-null check waits for this click's
        // toast.
        ShadowToast.reset();
        register.findViewById(R.id.reg_submit).performClick();
    }

    @Test
    public void registerGoesFromPhoneToCodeToPasswordAndLogsIn() {
        ((CheckBox) register.findViewById(R.id.reg_checkbox)).setChecked(true);
        submit("13900000009");
        // The resend control turning visible marks that the code was sent and the code step is
        // active.
        Harness.waitFor(() -> register.findViewById(R.id.reg_get_identify_repeat).getVisibility() == View.VISIBLE);
        submit(app.backend.smsCode("13900000009"));
        // The password hint marks the third step.
        Harness.waitFor(() -> input.edtInput.getHint().toString().equals("请设置登录密码"));
        submit("12345");
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        submit("secret9");
        Harness.waitFor(register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the screen with result code 3 and leaves the new user logged in.
        assertEquals(3, shadowOf(register).getResultCode());
        assertTrue(UserSession.getInstance(register).isLogin());
        assertEquals("13900000009", UserManager.getInstance().getUserInfo().phone);
    }

    @Test
    public void resendIsOfferedAfterTheSixtySecondCountdown() {
        ((CheckBox) register.findViewById(R.id.reg_checkbox)).setChecked(true);
        submit("13900000009");
        View resend = register.findViewById(R.id.reg_get_identify_repeat);
        Harness.waitFor(() -> resend.getVisibility() == View.VISIBLE);
        String first = app.backend.smsCode("13900000009");
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 seconds the countdown reads (29) or (30), depending on where the tick falls; 31
        // more seconds pass the 60-second mark and enable resend.
        assertTrue(((TextView) register.findViewById(R.id.reg_get_repeat_countdown)).getText().toString().matches("\\((29|30)\\)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());

        resend.performClick();
        // A resend issues a new code, so the backend's code for this phone changes.
        Harness.waitFor(() -> !first.equals(app.backend.smsCode("13900000009")));
        assertFalse(resend.isEnabled());
    }

    @Test
    public void agreementMustBeAcceptedAndATakenPhoneIsRefused() {
        ((CheckBox) register.findViewById(R.id.reg_checkbox)).setChecked(false);
        submit("13900000009");
        // With the box unchecked, the agreement toast appears during the click, before any request
        // is made.
        assertEquals("请接受《用户协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.reg_checkbox)).setChecked(true);
        submit("13800000001");
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The phone of a seeded account is refused by the server.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongSmsCodeShowsTheWarning() {
        ((CheckBox) register.findViewById(R.id.reg_checkbox)).setChecked(true);
        submit("13900000009");
        Harness.waitFor(() -> register.findViewById(R.id.reg_get_identify_repeat).getVisibility() == View.VISIBLE);
        submit(app.backend.smsCode("13900000009").equals("000000") ? "111111" : "000000");
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, register.findViewById(R.id.reg_warn_icon).getVisibility());
        // After a wrong code the screen stays on the code step and shows the warning icon.
        assertEquals("请输入短信验证码", input.edtInput.getHint().toString());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        register.findViewById(R.id.reg_protocol_btn).performClick();
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.id_protocal_webview);
        // The agreement page loads agreement.html under the backend's base URL.
        assertEquals(app.backend.baseUrl() + "agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
