/*
 * Tests the sign-in flow and two web-page rows of the user tab. A shake is simulated by adding an
 * accelerometer to the shadow SensorManager and then sending its listeners one event of three
 * times gravity. alert reads the message of the latest AlertDialog while it shows. The first test
 * goes from the tab's sign-in row to SigninDetailActivity, then to ShakeActivity. It confirms the
 * success alert and opens a new detail screen to see the day count rise. The second test signs in
 * on the server first, so the shake gets the already-signed-in alert instead.
 */
package com.calrofen.groupon.core.user.creditsmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.util.DialogUtil;
import com.calrofen.groupon.core.common.WebCommonActivity;
import com.calrofen.groupon.core.user.UserTab;
import com.calrofen.groupon.core.user.cooperate.CooperateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public Harness app = new Harness();

    /** An alert another test left open (DialogUtil keeps it statically) would swallow the shake. */
    @Before
    public void closeLeftAlert() {
        DialogUtil.dismiss();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shakes the phone: one accelerometer reading of three times gravity. */
    private static void shake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor finds the accelerometer only after a test has added one with addSensor.
        // The reading is put on the x axis alone.
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{3 * SensorManager.GRAVITY_EARTH, 0, 0}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    /** The message of the alert on screen. */
    private static String alert() {
        // Returns null when no dialog was shown or the latest one is closed; the cast expects the
        // latest dialog to be the support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void signInRowShowsTheStateAndAShakeSignsIn() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before any screen starts, so ShakeActivity can find it when
        // it is created.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        UserTab.logIn("13800000001");
        UserTab tab = UserTab.open().loaded();
        assertEquals("未签到", ((TextView) tab.fragment.getView().findViewById(R.id.user_item_signin)
                .findViewById(R.id.tv_msg_for_point_or_sign)).getText().toString());

        SigninDetailActivity detail = UserTab.start(SigninDetailActivity.class, tab.click(R.id.user_item_signin));
        // The detail screen fills from the server; before the shake it shows the not-yet-signed-in
        // state with a count of 2 days.
        Harness.waitFor(() -> text(detail, R.id.signin_detail_state).equals("今天还没有签到"));
        assertEquals("已累计签到 2 天", text(detail, R.id.signin_detail_days));
        detail.findViewById(R.id.signin_detail_shake).performClick();
        ShakeActivity shakeScreen = UserTab.start(ShakeActivity.class, shadowOf(detail).getNextStartedActivity());

        shake();
        Harness.waitFor(() -> alert() != null);
        assertEquals("签到成功", alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> shakeScreen.isFinishing());

        // A fresh SigninDetailActivity, built without an intent, reloads its state. It must now
        // show today signed in and 3 days, with the shake button disabled.
        SigninDetailActivity again = Robolectric.buildActivity(SigninDetailActivity.class).setup().get();
        Harness.waitFor(() -> text(again, R.id.signin_detail_state).equals("今天已签到"));
        assertEquals("已累计签到 3 天", text(again, R.id.signin_detail_days));
        assertFalse(again.findViewById(R.id.signin_detail_shake).isEnabled());
    }

    @Test
    public void aSecondShakeTheSameDayTellsItIsDone() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        UserTab.logIn("13800000001");
        String token = com.calrofen.groupon.base.UserSession.getInstance(null).getToken();
        // signIn is sent with the app's own token, so this account is already signed in for today
        // before the shake screen is built.
        UserTab.call(app.backend, token, "_c", "user", "_a", "signIn");
        ShakeActivity shakeScreen = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        shake();
        Harness.waitFor(() -> alert() != null);
        assertEquals("今天已经签到过了", alert());
        // After this alert, the shake screen stays open instead of finishing.
        assertFalse(shakeScreen.isFinishing());
    }

    @Test
    public void creditsMallAndCooperationOpenTheirWebPages() {
        // Runs without a login. Each row's intent is started, and the page title and the WebView's
        // last loaded URL are then compared.
        UserTab tab = UserTab.open();
        WebCommonActivity mall = UserTab.start(CreditsMallActivity.class, tab.click(R.id.user_item_creditsmall));
        assertEquals("积分商城", text(mall, R.id.web_common_title));
        // The expected URL is the Harness backend's base URL plus the page name.
        assertEquals(app.backend.baseUrl() + "creditsmall.html", shadowOf(mall.webView).getLastLoadedUrl());

        WebCommonActivity cooperate = UserTab.start(CooperateActivity.class, tab.click(R.id.user_item_mercheckin));
        assertEquals("商家入驻", text(cooperate, R.id.web_common_title));
        assertEquals(app.backend.baseUrl() + "cooperate.html", shadowOf(cooperate.webView).getLastLoadedUrl());
    }
}
