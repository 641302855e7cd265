/*
 * Tests the settings screen and the screens it opens, each reached as a user would reach it.
 * openSettings starts MainActivity, taps the user tab and then its gear, and builds
 * SettingActivity from the intent that tap started. Tests that need a user call SignIn.as first;
 * the others run logged out. Values on a row's right side are read through rightView. Tests that
 * change the process-wide image loading flag put it back at their end, since later tests in the
 * JVM read it.
 */
package com.calrofen.groupon.core.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;
import com.calrofen.groupon.sys.service.UpdateService;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.SwitchView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public Harness app = new Harness();

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void skipGuide() {
        // Stored before each test, so every MainActivity opened here starts with the guide already
        // marked as shown.
        context.getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
    }

    /** Opens the settings from the user tab's gear. */
    private SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        main.findViewById(R.id.id_user_setting).performClick();
        // The gear tap only starts an intent, so the settings screen is built from that intent, as
        // the app would start it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static View rightView(View item) {
        // A row's value widget, such as the size text or the switch, is the first child of its
        // right-side container.
        return ((ViewGroup) item.findViewById(R.id.right_area_container)).getChildAt(0);
    }

    private void setInstalledVersionCode(int code) {
        // Changes the version code Robolectric reports for the app itself, the installed version
        // the update check works from.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = code;
    }

    @Test
    public void versionCheckSaysUpToDateOrStartsTheUpdateService() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_check_version).performClick();
        assertTrue(ShadowToast.showedToast("正在检查新版本"));
        // With the default installed version, the check ends with the up-to-date toast.
        Harness.waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));

        // Lowering the installed code to 18 makes the check find a newer version and show a
        // dialog; confirming starts UpdateService with the backend's download URL.
        setInstalledVersionCode(18);
        settings.findViewById(R.id.setting_check_version).performClick();
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comfirmation).performClick();
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(app.backend.baseUrl() + "download/app-update.apk", service.getStringExtra("url"));

        // once known to be old, the check asks first and then downloads straight away
        settings.findViewById(R.id.setting_check_version).performClick();
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        // This time the question uses dialog_content3, and the service start is awaited because it
        // can come after the click returns.
        assertEquals(settings.getString(R.string.dialog_content3), ask.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comfirmation).performClick();
        Harness.waitFor(() -> shadowOf(context).peekNextStartedService() != null);
        assertEquals(UpdateService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void threeQuickTapsOnTheImageRowSwitchTheApiAddress() {
        SettingActivity settings = openSettings();
        View imageRow = settings.findViewById(R.id.bt_setting_is_allow_load_image);
        // Three taps are made without the clock moving; after two of them no dialog is shown yet.
        imageRow.performClick();
        imageRow.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        imageRow.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists two addresses, the first being the backend the harness points at.
        // Picking the second switches ApiConfig.baseUrl to TEST_URL and moves the stored current
        // flag from the first entry to the second.
        assertEquals(2, dialog.getListView().getCount());
        assertEquals(app.backend.baseUrl(), dialog.getListView().getItemAtPosition(0).toString());
        shadowOf(dialog).clickOnItem(1);

        assertEquals(ApiConfig.TEST_URL, ApiConfig.baseUrl);
        List<ApiAddressBean> stored = ApiDaoHelper.getInstance().findAll();
        assertFalse(stored.get(0).getIsCurrentNow());
        assertTrue(stored.get(1).getIsCurrentNow());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // Logged in, so the chat cache row is shown.
        SignIn.as("13800000001", "123456");
        File cacheDir = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "cached-image"))) {
            // Two MiB of zeros in the image loader's disk cache make the shown size non-zero.
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bt_setting_clear_chat_cache).getVisibility());
        TextView size = (TextView) rightView(settings.findViewById(R.id.bt_setting_clear_cache));
        // Moves the main looper's clock 400 ms on, so work posted with a delay of up to that runs
        // before the size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The size is ready once it reads as a number followed by " M" that does not start with
        // 0.00.
        Harness.waitFor(() -> size.getText().toString().endsWith(" M") && !size.getText().toString().startsWith("0.00"));

        settings.findViewById(R.id.bt_setting_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comfirmation).performClick();
        // After confirming, the size drops to exactly "0.00 M".
        Harness.waitFor(() -> "0.00 M".contentEquals(size.getText()));

        TextView chatSize = (TextView) rightView(settings.findViewById(R.id.bt_setting_clear_chat_cache));
        settings.findViewById(R.id.bt_setting_clear_chat_cache).performClick();
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        // Clearing the chat cache asks with dialog_content4, and that row's size must also end at
        // "0.00 M".
        assertEquals(settings.getString(R.string.dialog_content4), ask.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comfirmation).performClick();
        Harness.waitFor(() -> "0.00 M".contentEquals(chatSize.getText()));
    }

    @Test
    public void chatCacheRowIsHiddenWhenLoggedOut() {
        SettingActivity settings = openSettings();
        // No SignIn.as here, so the chat cache row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.bt_setting_clear_chat_cache).getVisibility());
    }

    @Test
    public void imageLoadingSwitchIsStored() {
        SettingActivity settings = openSettings();
        SwitchView switchView = (SwitchView) rightView(settings.findViewById(R.id.bt_setting_is_allow_load_image));
        boolean before = switchView.isOpen();
        switchView.performClick();

        assertNotEquals(before, switchView.isOpen());
        // before is passed as the default, so the check fails if the switch never wrote the key:
        // with before true and no key, getBoolean returns true while isOpen() is false.
        assertEquals(switchView.isOpen(), context.getSharedPreferences("share_prefer_image_config", 0)
                .getBoolean("share_prefer_delay_load_image_key", before));
        // the loader's flag lives as long as the process: put it back for the tests after this one
        switchView.setState(before);
        com.calrofen.groupon.common.util.ImageLoader.loadImageEnabled = before;
    }

    @Test
    public void draggingTheImageLoadingSwitchIsNotUndoneByTheLift() {
        SettingActivity settings = openSettings();
        SwitchView switchView = (SwitchView) rightView(settings.findViewById(R.id.bt_setting_is_allow_load_image));
        boolean before = switchView.isOpen();
        // The finger moves 5 px past the switch's move distance, from one end to the other. An
        // open switch is dragged from drag + 5 down to 5, a closed one from 5 up to drag + 5; with
        // a move distance of 40 px, drag is 45 and an open switch goes from 50 to 5.
        int drag = settings.getResources().getDimensionPixelSize(R.dimen.switch_view_move_distance) + 5;
        float from = before ? drag + 5 : 5;
        float to = before ? 5 : drag + 5;
        long t = SystemClock.uptimeMillis();
        switchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        switchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        // the slide ends while the finger rests, then it lifts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        switchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, to, 10, 0));
        // Runs what the lift posted before checking that the switch kept its dragged state and
        // stored it.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(before, switchView.isOpen());
        assertEquals(switchView.isOpen(), context.getSharedPreferences("share_prefer_image_config", 0)
                .getBoolean("share_prefer_delay_load_image_key", before));
        switchView.setState(before);
        com.calrofen.groupon.common.util.ImageLoader.loadImageEnabled = before;
    }

    @Test
    public void feedbackNeedsFiveCharactersAndIsSent() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_advise).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText advice = (EditText) feedback.findViewById(R.id.feedback_advice_input);
        // Two characters are fewer than five, so a toast refuses the feedback.
        advice.setText("太慢");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertTrue(ShadowToast.showedToast("反馈内容不能少于5个字"));

        advice.setText("希望多一些甜品店");
        ((EditText) feedback.findViewById(R.id.feedback_contact_input)).setText("13800000009");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // With enough text and a contact, the screen finishes once the submission goes through,
        // and the thanks toast is shown.
        Harness.waitFor(feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功，感谢你对乐乐的支持！！"));
    }

    @Test
    public void changeLoginPasswordStoresTheNewToken() {
        SignIn.as("13800000001", "123456");
        // The token before the change, kept to prove that a new one was stored.
        String oldToken = UserSession.getInstance(context).getToken();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_change_login_password).performClick();
        ModifyLoginPasswordActivity modify = Robolectric.buildActivity(ModifyLoginPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((CustomInputBar) modify.findViewById(R.id.modify_password_old)).setText("123456");
        ((CustomInputBar) modify.findViewById(R.id.modify_password_new)).setText("654321");
        ((CustomInputBar) modify.findViewById(R.id.modify_password_confirm)).setText("654321");
        modify.findViewById(R.id.modify_password_submit).performClick();
        // The screen finishes once the server accepts the change.
        Harness.waitFor(modify::isFinishing);

        assertTrue(ShadowToast.showedToast("修改成功"));
        assertNotEquals(oldToken, UserSession.getInstance(context).getToken());
        // the old token is void on the server: the user tab works on with the stored new one
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        // The level view becoming visible shows that the user tab's request worked with the stored
        // new token, and the session is still logged in.
        Harness.waitFor(() -> main.findViewById(R.id.id_user_level).getVisibility() == View.VISIBLE);
        assertTrue(UserSession.getInstance(context).isLogin());
    }

    @Test
    public void changeLoginPasswordChecksTheInputsAndTheOldPassword() {
        SignIn.as("13800000001", "123456");
        ModifyLoginPasswordActivity modify = Robolectric.buildActivity(ModifyLoginPasswordActivity.class).setup().get();
        ((CustomInputBar) modify.findViewById(R.id.modify_password_old)).setText("000000");
        ((CustomInputBar) modify.findViewById(R.id.modify_password_new)).setText("65432");
        // With a five-character new password the submit button stays disabled.
        assertFalse(modify.findViewById(R.id.modify_password_submit).isEnabled());
        ((CustomInputBar) modify.findViewById(R.id.modify_password_new)).setText("654321");
        ((CustomInputBar) modify.findViewById(R.id.modify_password_confirm)).setText("654322");
        // With six characters the button is enabled even though the confirmation differs; the
        // mismatch is caught on click, with a toast.
        assertTrue(modify.findViewById(R.id.modify_password_submit).isEnabled());
        modify.findViewById(R.id.modify_password_submit).performClick();
        assertTrue(ShadowToast.showedToast("两次输入的新密码不一致"));
        ((CustomInputBar) modify.findViewById(R.id.modify_password_confirm)).setText("654321");
        modify.findViewById(R.id.modify_password_submit).performClick();
        // The inputs now agree, so the request goes out, and the server's wrong-old-password
        // answer keeps the screen open.
        Harness.waitFor(() -> ShadowToast.showedToast("原密码错误"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void changeLoginPasswordAsksToLogInFirst() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_change_login_password).performClick();
        // Logged out, the password row shows a toast and starts LoginActivity instead of the
        // change screen.
        assertTrue(ShadowToast.showedToast("您没有登录,请登录"));
        assertEquals("com.calrofen.groupon.core.user.login.LoginActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_about).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The about screen ends its version text with " v3.3.3".
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().endsWith(" v3.3.3"));
    }
}
