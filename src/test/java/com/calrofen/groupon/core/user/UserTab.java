package com.calrofen.groupon.core.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.login.LoginRequester;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/**
 * The user tab of the tests: logs a seed user in the way the login screen does (user/pwdLogin, then
 * BaseFragment.saveUserInfo and the chat database), opens MainActivity on its fifth tab, clicks rows
 * and starts the screen a click opened; lists' rows, load-more and empty views; another device's
 * requests to arrange server data.
 */
public final class UserTab {

    public final MainActivity main;
    public final UserFragment fragment;
    private final ActivityController<MainActivity> controller;

    private UserTab(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.main = controller.get();
        this.fragment = (UserFragment) main.getSupportFragmentManager().findFragmentByTag("user");
    }

    /** Logs the seed user with this phone in (password 123456) and returns the stored user. */
    public static UserInfo logIn(String phone) {
        final UserInfo[] reply = new UserInfo[1];
        LoginRequester.loginByPassword(new ResponseListener() {
            @Override
            public void onResponse(ResponseResult response) {
                reply[0] = (UserInfo) response.data;
            }
        }, phone, "123456", "");
        Harness.waitFor(() -> reply[0] != null);
        assertEquals(reply[0].message, 0, reply[0].code);
        new BaseFragment().saveUserInfo(reply[0]);
        try {
            ChatDbManager.getInstance().init(RuntimeEnvironment.getApplication(), reply[0].uid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return reply[0];
    }

    /** Starts the app (guide already seen) and shows the user tab. */
    public static UserTab open() {
        Harness.clicksEnabled();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .edit().putBoolean("guide_shown", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) controller.get().findViewById(R.id.main_tab_group)).check(R.id.main_tab_user);
        Harness.waitFor(() -> true);
        return new UserTab(controller);
    }

    /** The user comes back to the tab from a screen it opened (the tab resumes). */
    public void comeBack() {
        controller.pause().resume();
        Harness.waitFor(() -> true);
    }


    /** Waits until the user centre (1285) has filled the tab. */
    public UserTab loaded() {
        Harness.waitFor(() -> fragment.collectionTitle != null);
        return this;
    }

    /** Clicks a view of the tab and returns the activity intent it started (null if none). */
    public Intent click(int id) {
        fragment.getView().findViewById(id).performClick();
        Harness.waitFor(() -> true);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Creates, starts and shows the activity the intent names. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Logs a seed user (password 123456) in on another device, straight at the backend, to arrange
     * data; returns its token. The app's own session of that user ends (2015), so use other users.
     */
    public static String token(Backend backend, String phone) {
        String reply = get(backend, "_c=user&_a=pwdLogin&phone=" + phone + "&password=123456&did=other-device");
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(reply);
        if (!token.find()) {
            throw new AssertionError(reply);
        }
        return token.group(1);
    }

    /** Registers a new user (password 123456) on another device; returns its token. */
    public static String register(Backend backend, String phone, String nickname) {
        call(backend, "", "_c", "user", "_a", "getRegisterCode", "phone", phone);
        String checked = call(backend, "", "_c", "user", "_a", "checkRegisterCode", "phone", phone,
                "code", backend.smsCode(phone));
        Matcher key = Pattern.compile("\"key\":\"([^\"]+)\"").matcher(checked);
        if (!key.find()) {
            throw new AssertionError(checked);
        }
        String user = call(backend, "", "_c", "user", "_a", "register", "phone", phone, "key", key.group(1),
                "password", "123456", "nickname", nickname);
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(user);
        if (!token.find()) {
            throw new AssertionError(user);
        }
        return token.group(1);
    }

    /** That other device's request (keys and values) to the backend; returns the reply. */
    public static String call(Backend backend, String token, String... keyValues) {
        StringBuilder q = new StringBuilder("token=" + token);
        for (int i = 0; i < keyValues.length; i += 2) {
            try {
                q.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return get(backend, q.toString());
    }

    private static String get(Backend backend, String query) {
        try (InputStream in = new URL(backend.baseUrl() + "zz/?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a list out on a 720x1280 screen so its rows show the adapter's current items. */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Scrolls a list to its end as a finger would (the end of a list asks for the next page). */
    public static void scrollToEnd(RecyclerView list) {
        layout(list).scrollBy(0, 100000);
        Harness.waitFor(() -> true);
    }

    /** The text of the view with this id in the list's row at this position (laid out first). */
    public static String rowText(RecyclerView list, int position, int id) {
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text the list's empty view shows, or null while it is hidden or loading. */
    public static String emptyText(UltimateRecyclerView list) {
        View empty = list.c();
        TextView text = empty == null ? null : (TextView) empty.findViewById(R.id.custom_load_result_text);
        return text == null || !empty.isShown() || text.getVisibility() != View.VISIBLE ? null : text.getText().toString();
    }
}
