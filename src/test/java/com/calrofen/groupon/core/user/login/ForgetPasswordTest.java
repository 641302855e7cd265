/*
 * Drives the password-reset screen under Robolectric against the Harness backend. One case reaches
 * the screen from the phone-login link, passes the SMS-code step and the new-password step, then
 * signs in with the new password. The other checks the phone-format refusal and the wrong-code
 * refusal. Both steps reuse the same two input bars, so the order of the setText calls decides
 * which value lands where.
 */
package com.calrofen.groupon.core.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.ui.CustomInputBar;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Rule
    public Harness app = new Harness();

    @Test
    public void resetPasswordBySmsThenLoginWithTheNewOne() {
        SignIn.chatServiceBinds();
        PhoneLoginActivity login = SignIn.phoneLogin();
        login.findViewById(R.id.login_forget_password).performClick();
        // Robolectric only records the started intent, so the next screen is built from it by
        // hand.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        CustomInputBar phone = (CustomInputBar) forget.findViewById(R.id.forget_password_phonenumber);
        CustomInputBar code = (CustomInputBar) forget.findViewById(R.id.forget_password_validatecode);

        phone.setText("13800000002");
        forget.findViewById(R.id.forget_password_get_validate_code).performClick();
        // The code is read back from the backend once it has been issued, so no code is hardcoded.
        Harness.waitFor(() -> app.backend.smsCode("13800000002") != null);
        code.setText(app.backend.smsCode("13800000002"));
        forget.findViewById(R.id.submit).performClick();
        // The button's label turning to the submit text marks the switch to the password step;
        // clicking earlier would send the passwords as a code.
        Harness.waitFor(() -> "提交".contentEquals(((android.widget.Button) forget.findViewById(R.id.submit)).getText()));

        // From here the code bar holds the new password and the phone bar holds its confirmation;
        // five characters break the length rule.
        code.setText("new12");
        phone.setText("new12");
        ShadowToast.reset();
        forget.findViewById(R.id.submit).performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        code.setText("newpass1");
        phone.setText("newpass2");
        forget.findViewById(R.id.submit).performClick();
        // There is no wait and no reset here: the mismatch toast appears during the click, and its
        // text differs from the earlier toast.
        assertEquals("两次输入的密码不一致, 请重新输入！", ShadowToast.getTextOfLatestToast());
        phone.setText("newpass1");
        ShadowToast.reset();
        forget.findViewById(R.id.submit).performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        // The screen finishes only after a delay, so the main looper is advanced 200 ms before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(forget.isFinishing());

        SignIn.as("13800000002", "newpass1");
        assertTrue(UserSession.getInstance(forget).isLogin());
    }

    @Test
    public void aWrongCodeKeepsTheFirstStep() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        CustomInputBar phone = (CustomInputBar) forget.findViewById(R.id.forget_password_phonenumber);
        // Seven digits are refused on the screen, and the toast appears during the click.
        phone.setText("1380000");
        forget.findViewById(R.id.forget_password_get_validate_code).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000002");
        ((CustomInputBar) forget.findViewById(R.id.forget_password_validatecode)).setText("000000");
        ShadowToast.reset();
        // The code is checked by the server, so the refusal arrives later and needs the wait.
        forget.findViewById(R.id.submit).performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前手机验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
