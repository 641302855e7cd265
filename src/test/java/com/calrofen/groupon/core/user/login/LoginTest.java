/*
 * Exercises the sign-in screens under Robolectric against the Harness backend: password login from
 * the user tab, the on-screen length checks, the captcha that appears after three wrong passwords,
 * SMS-code login with its countdown and result codes, and the QQ, Weibo and WeChat buttons. Each
 * screen is built by hand from the intent the previous one started, because Robolectric records
 * started activities without launching them. The helpers type into CustomInputBar views and clear
 * ShadowToast before each click, so checks on the latest toast see only what that click produced.
 */
package com.calrofen.groupon.core.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.db.bean.UserBean;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.core.user.points.PointsActivity;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomInputBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public Harness app = new Harness();

    @Before
    public void setUp() {
        // commit() writes the flag synchronously, so it is stored before setUp returns and before
        // any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit()
                .putBoolean("guide_shown", true).commit();
        SignIn.chatServiceBinds();
    }

    /**
     * The id must name a CustomInputBar; any other view type fails the cast.
     */
    private static void type(View screen, int id, String text) {
        ((CustomInputBar) screen.findViewById(id)).setText(text);
    }

    private static PhoneLoginActivity submit(PhoneLoginActivity login, String phone, String password) {
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.login_input_username, phone);
        type(screen, R.id.login_input_pwd, password);
        // The toast is cleared before the click, so a null latest toast means this click has shown
        // nothing yet; waitForToast relies on this.
        ShadowToast.reset();
        login.findViewById(R.id.login_submit).performClick();
        // Returning the screen lets a test build it and submit in one expression.
        return login;
    }

    private static void waitForToast() {
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void passwordLoginFromTheUserTabStoresTheUserAndOpensWhatAskedForIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        main.findViewById(R.id.user_item_my_integrate).performClick();
        // Opening the points item while logged out shows the please-log-in toast and starts the
        // login chooser instead.
        assertTrue(ShadowToast.showedToast("您没有登录,请登录"));
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        start.findViewById(R.id.tv_to_phone_login).performClick();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();

        submit(login, "13800000001", "123456");
        // Login runs asynchronously, and the screen finishing marks its end.
        Harness.waitFor(login::isFinishing);

        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(start.isFinishing());
        List<?> stored = UserDaoHelper.getInstance().findAll();
        // Exactly one user row is stored, and it carries the uid of the seeded account.
        assertEquals(1, stored.size());
        assertEquals("10001", ((UserBean) stored.get(0)).getUid());
        assertEquals("小林", UserManager.getInstance().getUserInfo().nickname);
        assertEquals("10001", UserSession.getInstance(main).getUserId());
        assertEquals("小林", ((TextView) main.findViewById(R.id.id_user_name)).getText().toString());
        // After login, the screen that asked for it (the points page) is started from the main
        // screen.
        assertEquals(PointsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPhoneOrShortPasswordIsRefusedOnTheScreen() {
        PhoneLoginActivity login = submit(SignIn.phoneLogin(), "", "123456");
        // An empty phone is refused without any toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        submit(login, "13800000001", "12345");
        // A five-character password gets the length toast during the click, without a server call,
        // so no wait is needed.
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance(login).isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndThreeFailuresAskForTheCaptcha() {
        PhoneLoginActivity login = SignIn.phoneLogin();
        View captchaRow = login.findViewById(R.id.login_identify_code_layout);
        submit(login, "13800000001", "654321");
        waitForToast();
        assertEquals("登录失败：手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // One failure shows the server's message but keeps the captcha row hidden; the third
        // failure reveals it.
        assertEquals(View.GONE, captchaRow.getVisibility());

        submit(login, "13800000001", "654321");
        waitForToast();
        submit(login, "13800000001", "654321");
        Harness.waitFor(() -> captchaRow.getVisibility() == View.VISIBLE);

        // the captcha image is fetched from the util path for this device
        String did = UserSession.getInstance(login).getDeviceId();
        // The captcha is issued per device id, so the backend's code for this device is the one on
        // screen.
        Harness.waitFor(() -> app.backend.captchaCode(did) != null);
        submit(login, "13800000001", "123456");
        // Once the row is visible, an empty captcha field is refused on the screen.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String shown = app.backend.captchaCode(did);
        // This picks a code that differs from the shown one, so the entry is wrong whatever code
        // the backend drew.
        type(login.getWindow().getDecorView(), R.id.login_input_identify_code, shown.equals("0000") ? "1111" : "0000");
        submit(login, "13800000001", "123456");
        waitForToast();
        assertEquals("登录失败：请输入正确的图片验证码", ShadowToast.getTextOfLatestToast());
        // A refused captcha also clears its field.
        assertEquals("", ((CustomInputBar) login.findViewById(R.id.login_input_identify_code)).getText());

        // a refused captcha is replaced by a new one, and so is it on "change image"
        Harness.waitFor(() -> !shown.equals(app.backend.captchaCode(did)));
        String before = app.backend.captchaCode(did);
        login.findViewById(R.id.login_change_identify_code).performClick();
        Harness.waitFor(() -> !before.equals(app.backend.captchaCode(did)));

        type(login.getWindow().getDecorView(), R.id.login_input_identify_code, app.backend.captchaCode(did));
        submit(login, "13800000001", "123456");
        Harness.waitFor(login::isFinishing);
        assertTrue(UserSession.getInstance(login).isLogin());
    }

    @Test
    public void smsCodeLoginFromTheUserTabSendsTheCodeWithACountdownAndLogsIn() {
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.main_tab_user).performClick();
        main.findViewById(R.id.user_item_my_integrate).performClick();
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        start.findViewById(R.id.tv_to_phone_login).performClick();
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        phoneLogin.findViewById(R.id.login_by_code).performClick();
        ShadowActivity.IntentForResult next = shadowOf(phoneLogin).getNextStartedActivityForResult();
        // The SMS screen is started for a result with request code 9.
        assertEquals(9, next.requestCode);
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class, next.intent).setup().get();
        type(login.getWindow().getDecorView(), R.id.login_input_username, "13800000002");
        TextView getCode = (TextView) login.findViewById(R.id.login_change_identify_code);
        getCode.performClick();
        Harness.waitFor(() -> app.backend.smsCode("13800000002") != null);
        // While the countdown runs, the get-code label is disabled and ends with the get-again
        // text.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("再次获取"));

        type(login.getWindow().getDecorView(), R.id.login_input_identify_code, app.backend.smsCode("13800000002"));
        login.findViewById(R.id.login_submit).performClick();
        Harness.waitFor(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful SMS login sets result code 8.
        assertEquals(8, shadowOf(login).getResultCode());
        assertEquals("10002", UserSession.getInstance(login).getUserId());
        // Robolectric does not pass results between activities built by hand, so the result is fed
        // back here; code 8 makes the phone-login screen finish.
        shadowOf(phoneLogin).receiveResult(next.intent, 8, shadowOf(login).getResultIntent());
        assertTrue(phoneLogin.isFinishing());
        // back on 我的: the user's name, and the user centre (it reads the chat database) arrives
        mainScreen.pause().resume();
        Harness.waitFor(() -> main.findViewById(R.id.id_user_level).getVisibility() == View.VISIBLE);
        assertEquals("阿青", ((TextView) main.findViewById(R.id.id_user_name)).getText().toString());
    }

    @Test
    public void smsCodeLoginRefusesShortAndWrongCodes() {
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.login_input_username, "13800000002");
        login.findViewById(R.id.login_change_identify_code).performClick();
        Harness.waitFor(() -> app.backend.smsCode("13800000002") != null);

        type(screen, R.id.login_input_identify_code, "1234");
        login.findViewById(R.id.login_submit).performClick();
        // Four digits fail the six-digit rule on the screen.
        assertEquals("验证码不能少于6位", ShadowToast.getTextOfLatestToast());

        // This code is chosen to differ from the issued one.
        String wrong = app.backend.smsCode("13800000002").equals("000000") ? "111111" : "000000";
        type(screen, R.id.login_input_identify_code, wrong);
        ShadowToast.reset();
        login.findViewById(R.id.login_submit).performClick();
        waitForToast();
        assertEquals("登录失败：验证码错误", ShadowToast.getTextOfLatestToast());
        // The code field is cleared after the server refuses the code.
        assertEquals("", ((CustomInputBar) login.findViewById(R.id.login_input_identify_code)).getText());
        assertFalse(UserSession.getInstance(login).isLogin());
    }

    @Test
    public void qqAndWeiboSignInLogInTwoDifferentAccounts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rl_new_login_qq).performClick();
        Harness.waitFor(login::isFinishing);
        String qqUser = UserSession.getInstance(login).getUserId();
        assertFalse(qqUser.isEmpty());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.rl_new_login_weibo).performClick();
        // The test waits for the user id to change rather than for the screen to finish, because
        // the first login already set an id.
        Harness.waitFor(() -> !qqUser.equals(UserSession.getInstance(again).getUserId()));
        assertFalse(UserSession.getInstance(again).getUserId().isEmpty());
    }

    @Test
    public void weChatSignInSendsTheTokenBundleAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rl_new_login_weixin).performClick();
        Harness.waitFor(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String uid = UserSession.getInstance(login).getUserId();
        assertFalse(uid.isEmpty());
        // The WeChat path leaves a token in the user info and stores the same uid as the session.
        assertNotNull(UserManager.getInstance().getUserInfo().token);
        assertEquals(uid, ((UserBean) UserDaoHelper.getInstance().findAll().get(0)).getUid());
    }
}
