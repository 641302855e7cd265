/*
 * Drives MainActivity's user tab under Robolectric against the Harness backend and checks what it
 * shows when logged out, when logged in, after the server has lost the session, and after the
 * account has logged in elsewhere. Each test builds a fresh activity through openUserTab, which
 * sets up MainActivity, clicks the user tab and waits for the name view. Before that, skipGuide
 * has already stored the guide flag. Screens that clicks start are checked through the shadow's
 * next started activity, and idle drains the main looper between two clicks on the same screen.
 */
package com.calrofen.groupon.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * The rule provides the backend the app talks to; the forced-logout test uses its backend
     * field directly to log the same account in from a second device.
     */
    @Rule
    public Harness app = new Harness();

    @Before
    public void skipGuide() {
        // commit writes synchronously, so the flag is stored before any test builds MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit()
                .putBoolean("guide_shown", true).commit();
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The method returns
     * only once the user fragment's name view exists, so callers can read the tab's views right
     * away.
     */
    private MainActivity openUserTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        Harness.waitFor(() -> main.findViewById(R.id.id_user_name) != null);
        return main;
    }

    /** Runs what the click posted (ButterKnife re-enables its clicks there, for the next test too). */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The id must name a TextView; if the id is missing, findViewById gives null and getText
     * throws a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTabShowsTheLoginPrompt() {
        MainActivity main = openUserTab();
        // Logged out, the name row holds the login prompt string, the fans count reads 0 and the
        // level badge is GONE.
        assertEquals(main.getString(R.string.user_center_click_to_client), text(main.getWindow().getDecorView(), R.id.id_user_name));
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.id_user_fans_num));
        assertEquals(View.GONE, main.findViewById(R.id.id_user_level).getVisibility());

        main.findViewById(R.id.id_user_name).performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the icon click
        // sees only that click's intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Without draining the looper here, the icon click right after the name click would not be
        // handled.
        idle();
        main.findViewById(R.id.id_user_icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTabShowsTheUserCenter() {
        // The session is set up before openUserTab, so the tab's first load is the logged-in one.
        SignIn.as("13800000001", "123456");
        MainActivity main = openUserTab();
        View user = main.findViewById(R.id.id_user_fans_num).getRootView();
        // The wait is on the level badge turning visible, so the text checks below run only after
        // the user centre reply has filled the tab.
        Harness.waitFor(() -> main.findViewById(R.id.id_user_level).getVisibility() == View.VISIBLE);

        assertEquals("小林", text(user, R.id.id_user_name));
        assertEquals("喜欢尝试新店", text(user, R.id.id_user_sign));
        assertEquals("2", text(user, R.id.id_user_attention_num));
        assertEquals("2", text(user, R.id.id_user_fans_num));
        // The sign-in and points rows share one item layout, so the same text id is read inside
        // each row view.
        View signIn = main.findViewById(R.id.user_item_signin);
        assertEquals("未签到", text(signIn, R.id.tv_msg_for_point_or_sign));
        View points = main.findViewById(R.id.user_item_my_integrate);
        assertEquals("120", text(points, R.id.tv_msg_for_point_or_sign));
        // two unread messages: a red point on "my messages" and on the tab
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_item_my_msg).findViewById(R.id.custom_red_point).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_user_dot).getVisibility());
    }

    @Test
    public void aServerThatForgotTheSessionAsksToLogInAgain() throws Exception {
        SignIn.as("13800000001", "123456");
        // A second backend is started and the app is pointed at it, so the token from the first
        // backend is unknown there; finally stops it even when an assertion fails.
        backend.Backend restarted = backend.Backend.start(0, -1);
        try {
            Harness.pointAt(restarted);
            MainActivity main = openUserTab();
            // The refused session shows up as a toast followed by a start of LoginActivity.
            Harness.waitFor(() -> ShadowToast.showedToast("您没有登录,请登录"));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            restarted.stop();
        }
    }

    @Test
    public void shareOpensTheShareSheet() {
        MainActivity main = openUserTab();
        main.findViewById(R.id.user_item_share).performClick();
        // Works while logged out: the share row alone opens the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
    }

    @Test
    public void loginElsewhereShowsTheForcedLogoutDialog() throws Exception {
        SignIn.as("13800000001", "123456");
        // the same account logs in on another device
        try (InputStream in = new URL(app.backend.baseUrl()
                + "zz/?_c=user&_a=pwdLogin&phone=13800000001&password=123456&did=other").openStream()) {
            // Opening the stream sends the login request, and reading one byte waits until the
            // reply has begun, so the app's token is refused before the tab opens.
            in.read();
        }
        MainActivity main = openUserTab();
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // both requests of the tab (create and resume) are refused, the dialog shows once
        long shown = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.dialog_notity_loginout_login_again) != null).count();
        // Only dialogs that contain the login-again button are counted, so other dialogs don't
        // affect the total.
        assertEquals(1, shown);

        // By the time the dialog shows, the local session has already been cleared.
        assertFalse(UserSession.getInstance(main).isLogin());
        // The button starts LoginActivity, returns the name row to the login prompt and closes the
        // dialog.
        dialog.findViewById(R.id.dialog_notity_loginout_login_again).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.user_center_click_to_client), text(main.getWindow().getDecorView(), R.id.id_user_name));
        assertTrue(!dialog.isShowing());
    }
}
