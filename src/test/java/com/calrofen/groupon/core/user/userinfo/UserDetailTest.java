/*
 * Robolectric tests for the profile screen, UserDetailActivity, and the edit screens it starts,
 * run against the Harness backend with a signed-in account. Before each test, openProfile stores a
 * preference, signs in and builds a fresh detail activity. A test that opens a child screen builds
 * it from the captured intent and drives its views. It then passes the child's result back with
 * receiveResult, so the profile updates as it would on a real return. Each change is checked on
 * screen, in UserManager or local tables, and on the server through serverProfile or serverLogin;
 * restart checks that values survive an app start.
 */
package com.calrofen.groupon.core.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.SignIn;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Replaced in openProfile, in restart and in the social-login test, and text() always reads
     * the instance stored here.
     */
    private UserDetailActivity detail;

    @Before
    public void openProfile() {
        // Stores guide_shown as true in app_config before any activity is built. commit writes
        // synchronously, so the activities built next already read the stored value.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit()
                .putBoolean("guide_shown", true).commit();
        SignIn.as("13800000001", "123456");
        detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // Drops toasts shown during sign-in and setup. Otherwise waitForToast could return at once
        // on a stale toast.
        ShadowToast.reset();
    }

    /** What the server now says about a user (its userInfo action). */
    private String serverProfile(String uid) throws Exception {
        // Calls the backend over HTTP directly, not through the app, so the body shows what the
        // server actually stored. Tests only search this body with contains.
        try (InputStream in = new URL(app.backend.baseUrl() + "zz/?_c=user&_a=userInfo&targetUserId=" + uid).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the server answers to a password login (used to see which phone an account has). */
    private String serverLogin(String phone) throws Exception {
        // Works only for accounts whose password is the fixed value in the query. Tests search the
        // reply for the uid, sex or birthday that this phone now maps to.
        try (InputStream in = new URL(app.backend.baseUrl() + "zz/?_c=user&_a=pwdLogin&did=x&password=123456&phone=" + phone).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The app starts again with the stored user, and the profile opens. */
    private void restart() {
        ((ZzApp) RuntimeEnvironment.getApplication()).onCreate();
        detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
    }

    private void waitForToast() {
        // Polls until any toast exists. Each test relies on the reset in openProfile, or its own
        // reset, to make that toast a new one.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void profileOpensFromTheUserIconAndShowsTheUser() {
        // The user icon on the main screen's user tab must start UserDetailActivity. The fields
        // are then read from the detail instance built in openProfile, which shows the same
        // signed-in user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        main.findViewById(R.id.id_user_icon).performClick();
        assertEquals(UserDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertEquals("小林", text(R.id.user_detail_nick));
        assertEquals("喜欢尝试新店", text(R.id.user_detail_sign));
        assertEquals("男", text(R.id.user_detail_sex));
        assertEquals("13800000001", text(R.id.user_detail_phone));
    }

    @Test
    public void signatureIsEditedUpToThirtyCharacters() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        detail.findViewById(R.id.user_detail_sign_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.user_info_edit_input);
        // This input is 31 characters (three runs of ten, plus one), so the counter reads 31/30
        // and the confirm button stops being clickable. Six characters then make it clickable
        // again.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("31/30", ((TextView) dialog.findViewById(R.id.user_info_edit_num)).getText().toString());
        assertFalse(dialog.findViewById(R.id.user_info_edit_confirmation).isClickable());

        input.setText("周末只吃火锅");
        assertTrue(dialog.findViewById(R.id.user_info_edit_confirmation).isClickable());
        dialog.findViewById(R.id.user_info_edit_confirmation).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("修改成功"));

        assertEquals("周末只吃火锅", text(R.id.user_detail_sign));
        // The new signature is returned as the sign extra of the detail result. The main screen
        // built at the start of this test shows it too, without being rebuilt.
        assertEquals("周末只吃火锅", shadowOf(detail).getResultIntent().getStringExtra("sign"));
        assertTrue(serverProfile("10001").contains("周末只吃火锅"));
        assertEquals("周末只吃火锅", ((TextView) main.findViewById(R.id.id_user_sign)).getText().toString());
    }

    @Test
    public void nicknameMustNotBeBlank() throws Exception {
        detail.findViewById(R.id.user_detail_head_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.user_info_edit_input);
        // Input made only of spaces is rejected with a toast before any request is sent.
        input.setText("   ");
        dialog.findViewById(R.id.user_info_edit_confirmation).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // Clears the blank-name toast so waitForToast waits for the reply to the second confirm.
        ShadowToast.reset();
        input.setText("林小吃");
        dialog.findViewById(R.id.user_info_edit_confirmation).performClick();
        waitForToast();
        assertEquals("林小吃", text(R.id.user_detail_nick));
        assertEquals("林小吃", UserManager.getInstance().getUserInfo().nickname);
        assertTrue(serverProfile("10001").contains("林小吃"));
    }

    @Test
    public void changeNameScreenSavesTheNickname() throws Exception {
        detail.findViewById(R.id.user_detail_nick_layout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The child screen is built from the captured intent, so it receives the same extras the
        // detail screen sent, including the current nickname shown in the input.
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        EditText input = (EditText) change.findViewById(R.id.change_name_input);
        assertEquals("小林", input.getText().toString());
        // This input is 21 characters. The field keeps only the first 20 and shows the limit
        // toast.
        input.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("昵称不能超过20个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(20, input.getText().length());
        input.setText("小林子");
        change.findViewById(R.id.change_name_save).performClick();
        Harness.waitFor(change::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // Hands the child's result intent to the detail screen's result handling, as if the child
        // had returned. The nickname only changes on screen after this step.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertEquals("小林子", text(R.id.user_detail_nick));
        assertTrue(serverProfile("10001").contains("小林子"));
    }

    @Test
    public void changeSexScreenStoresTheChoice() throws Exception {
        detail.findViewById(R.id.user_detail_sex_layout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ChangeSexActivity change = Robolectric.buildActivity(ChangeSexActivity.class, intent).setup().get();
        // The enabled box starts checked because the account is seeded with the first sex value.
        // Clicking disable stores the other value and shows a toast once the server replies.
        assertTrue(((CheckBox) change.findViewById(R.id.change_sex_enable_box)).isChecked());
        change.findViewById(R.id.change_sex_disable).performClick();
        waitForToast();

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertEquals("女", text(R.id.user_detail_sex));
        // Spaces are removed before matching, so both "sex": 2 and "sex":2 in the reply count.
        assertTrue(serverLogin("13800000001").replace(" ", "").contains("\"sex\":2"));
        restart();
        assertEquals("女", text(R.id.user_detail_sex));
    }

    @Test
    public void changeSexScreenShowsOneFormAfterATurn() {
        detail.findViewById(R.id.user_detail_sex_layout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ActivityController<ChangeSexActivity> change = Robolectric.buildActivity(ChangeSexActivity.class, intent).setup();
        // recreate tears the activity down and builds it again from saved state, as after a
        // rotation. base_container must then hold exactly one child, not a second copy added on
        // top of the restored one.
        change.recreate();

        assertEquals(1, ((ViewGroup) change.get().findViewById(R.id.base_container)).getChildCount());
    }

    @Test
    public void birthdayIsPickedAndSent() throws Exception {
        detail.findViewById(R.id.user_detail_birthday_layout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ChangeBirthdayActivity change = Robolectric.buildActivity(ChangeBirthdayActivity.class, intent).setup().get();
        change.findViewById(R.id.birthday_text_view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.birthday_datepicker)).updateDate(2000, 0, 2);
        picker.findViewById(R.id.birthday_datepicker_sure).performClick();

        // The birthday screen reports result code 6, and the same code is handed back so the
        // detail screen accepts it. The detail screen then sends the date and toasts on reply.
        assertEquals(6, shadowOf(change).getResultCode());
        shadowOf(detail).receiveResult(intent, 6, shadowOf(change).getResultIntent());
        waitForToast();
        assertEquals("2000 年 1 月 2 日", text(R.id.user_detail_birthday));
        assertTrue(serverLogin("13800000001").contains("2000 年 1 月 2 日"));
        restart();
        assertEquals("2000 年 1 月 2 日", text(R.id.user_detail_birthday));
    }

    @Test
    public void changeTheBoundPhoneWithCodesToTheOldAndTheNewPhone() throws Exception {
        detail.findViewById(R.id.user_detail_phone_layout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ChangeBindPhoneActivity change = Robolectric.buildActivity(ChangeBindPhoneActivity.class, intent).setup().get();
        CustomInputBar code = (CustomInputBar) change.findViewById(R.id.bind_phone_input_identify);
        CustomInputBar phone = (CustomInputBar) change.findViewById(R.id.bind_phone_input_new_phone);

        // The first round sends a code to the current phone. A correct code reveals the new-phone
        // field, and the wait blocks until it is visible.
        change.findViewById(R.id.bind_phone_get_identify).performClick();
        Harness.waitFor(() -> app.backend.smsCode("13800000001") != null);
        code.setText(app.backend.smsCode("13800000001"));
        change.findViewById(R.id.bind_phone_submit).performClick();
        Harness.waitFor(() -> phone.getVisibility() == android.view.View.VISIBLE);

        phone.setText("13900000077");
        change.findViewById(R.id.bind_phone_get_identify).performClick();
        Harness.waitFor(() -> app.backend.smsCode("13900000077") != null);
        // Picks one of two six-digit codes so that it always differs from the real one, whichever
        // that is, which forces the wrong-code toast.
        code.setText(app.backend.smsCode("13900000077").equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.bind_phone_submit).performClick();
        waitForToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The real code still works after a failed try, so the failed attempt does not use it up.
        code.setText(app.backend.smsCode("13900000077"));
        change.findViewById(R.id.bind_phone_submit).performClick();
        Harness.waitFor(change::isFinishing);

        // The phone screen finishes with result code 4, which is passed back unchanged to update
        // the shown phone.
        assertEquals(4, shadowOf(change).getResultCode());
        shadowOf(detail).receiveResult(intent, 4, shadowOf(change).getResultIntent());
        assertEquals("13900000077", text(R.id.user_detail_phone));
        // Signing in with the new phone returns uid 10001, so the existing account was moved to
        // that phone rather than a new account being made.
        assertTrue(serverLogin("13900000077").contains("\"uid\":\"10001\""));
    }

    @Test
    public void aSocialAccountBindsAPhone() throws Exception {
        com.calrofen.groupon.core.user.login.LoginActivity social = Robolectric.buildActivity(
                com.calrofen.groupon.core.user.login.LoginActivity.class).setup().get();
        // The social login button signs in an account with no phone and finishes the login screen.
        // The detail screen is rebuilt so it reads that session and shows the not-bound text.
        social.findViewById(R.id.rl_new_login_weixin).performClick();
        Harness.waitFor(social::isFinishing);
        detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals(detail.getString(R.string.user_detail_not_bind), text(R.id.user_detail_phone));

        // With no bound phone, the phone row opens BindPhoneActivity, which takes one phone and
        // code instead of the two-step change flow.
        detail.findViewById(R.id.user_detail_phone_layout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((CustomInputBar) bind.findViewById(R.id.bind_phone_input_new_phone)).setText("13900000066");
        bind.findViewById(R.id.bind_phone_get_identify).performClick();
        Harness.waitFor(() -> app.backend.smsCode("13900000066") != null);
        ((CustomInputBar) bind.findViewById(R.id.bind_phone_input_identify)).setText(app.backend.smsCode("13900000066"));
        bind.findViewById(R.id.bind_phone_submit).performClick();
        Harness.waitFor(bind::isFinishing);

        // Binding reports the same result code 4 as changing the phone, so the detail screen
        // updates the shown number the same way.
        assertEquals(4, shadowOf(bind).getResultCode());
        shadowOf(detail).receiveResult(intent, 4, shadowOf(bind).getResultIntent());
        assertEquals("13900000066", text(R.id.user_detail_phone));
        // the server now knows the account by this phone
        try (InputStream in = new URL(app.backend.baseUrl() + "zz/?_c=user&_a=getForgetCode&phone=13900000066").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":0"));
        }
    }

    @Test
    public void avatarIsPickedScaledAndUploaded() throws Exception {
        // Writes a 900 by 600 PNG into the cache directory to serve as the picked image. Its file
        // uri comes back as the data of the pick result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(900, 600, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        detail.findViewById(R.id.user_detail_avatar_layout).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast();

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The uploaded avatar URL contains media/avatar_10001_ followed by a varying part, so only
        // that prefix is checked, both locally and on the server.
        assertTrue(UserManager.getInstance().getUserInfo().avatarUrl.contains("media/avatar_10001_"));
        assertTrue(serverProfile("10001").contains("avatar_10001_"));
    }

    @Test
    public void logoutClearsTheUserAndCloses() {
        org.robolectric.android.controller.ActivityController<MainActivity> mainController =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.main_tab_user).performClick();
        // The main screen is paused and stopped so it sits in the background during logout.
        // Bringing it back below shows whether it redraws the header for a signed-out user.
        mainController.pause().stop();
        detail.findViewById(R.id.user_detail_logout).performClick();
        // Logout only happens after the confirmation dialog's button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comfirmation).performClick();

        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Logout must clear the session, set the token to an empty string, empty the local user
        // table and close the chat database.
        assertFalse(UserSession.getInstance(detail).isLogin());
        assertEquals("", UserManager.getInstance().getUserInfo().token);
        assertEquals(0, UserDaoHelper.getInstance().getCount());
        assertFalse(com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager.getInstance().isOpen());
        // After coming back to the front, the main screen's name field shows the click-to-sign-in
        // prompt.
        mainController.restart().start().resume();
        assertEquals(main.getString(R.string.user_center_click_to_client),
                ((TextView) main.findViewById(R.id.id_user_name)).getText().toString());
    }
}
