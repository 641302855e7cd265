package com.calrofen.groupon.core.discover;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.core.common.MainActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the discover, timeline and ranking tests do as a user: log in, open a tab, pull or scroll a list. */
public final class Screens {

    private Screens() {
    }

    /** Logs in with the phone login screen (seed password 123456). */
    public static void login(String phone) {
        SignIn.as(phone, "123456");
    }

    /** Starts the main screen past the guide and switches to a tab. */
    public static MainActivity openTab(int tabId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        return main;
    }

    /** Lets time pass on the main thread (the screens' delayed loads). */
    public static void wait(int millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at an adapter position, scrolled into a phone-sized view of the list as the user would. */
    public static View row(UltimateRecyclerView list, int position) {
        RecyclerView rv = list.b;
        layout(rv);
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
    }

    /** A finger tap on the row at an adapter position (lists that listen to touches, not row clicks). */
    public static void tap(UltimateRecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static int count(UltimateRecyclerView list) {
        return list.b.getAdapter() == null ? 0 : list.b.getAdapter().getItemCount();
    }

    /** Scrolls to the last row, as the user reaching the end of the list. */
    public static void scrollToEnd(UltimateRecyclerView list) {
        row(list, list.b.getAdapter().getItemCount() - 1);
    }

    /**
     * A tap on a ButterKnife-bound view. Its click debouncing is one static flag that a posted
     * runnable sets back; a test that ends before that runnable runs leaves it off for later tests,
     * so it is set back first, as the time between two taps would.
     */
    public static void click(View view) {
        Harness.clicksEnabled();
        view.performClick();
    }

    /** A table of the backend's store (shares, comments, praises, ...), read as the server keeps it. */
    @SuppressWarnings("unchecked")
    public static <T> T stored(backend.Backend backend, String table) {
        try {
            Field field = backend.Store.class.getDeclaredField(table);
            field.setAccessible(true);
            return (T) field.get(backend.store());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The pull-to-refresh gesture: calls the list's refresh listener. */
    public static void pullToRefresh(UltimateRecyclerView list) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(list.d)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
