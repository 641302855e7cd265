package com.calrofen.groupon.core.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

/** Steps the publish tests share: log in, make a photo, answer the image-pick intent, tap a list row. */
public final class PublishSteps {

    private PublishSteps() {
    }

    /** Logs in with a seed user's phone and password 123456 on the phone login screen. */
    public static void login(String phone) {
        SignIn.as(phone, "123456");
    }

    /** The stored API address (the one the settings' API switch sets) now names a port nobody listens on. */
    @SuppressWarnings("unchecked")
    public static void serverUnreachable() {
        for (ApiAddressBean bean : (List<ApiAddressBean>) ApiDaoHelper.getInstance().findAll()) {
            if (bean.getIsCurrentNow()) {
                bean.setUrl("http://127.0.0.1:9/");
                ApiDaoHelper.getInstance().update(bean);
            }
        }
        ApiConfig.initAddresses();
    }

    /** A small PNG photo in the app's files dir. */
    public static File photo(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, x < width / 2 ? 0xCC3322 : 0x2266CC);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the system's image-pick intent the screen started with the given photo. */
    public static void answerPick(Activity activity, File photo) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        if (pick == null || !Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())) {
            throw new AssertionError("no image-pick intent: " + (pick == null ? null : pick.intent));
        }
        shadow.getNextStartedActivity(); // the same start, in the list of all starts
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Taps a view (after the main looper has run, which re-enables ButterKnife's debounced clicks). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out so its rows exist. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** Taps the row at the adapter position as a finger would. */
    public static void tapRow(RecyclerView list, int position) {
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
