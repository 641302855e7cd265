/*
 * Login session singleton backed by the zz_user_session preferences file. Token, user id and
 * device id are read into fields at creation or by refresh, and every setter writes straight back.
 * addCommonParams and addCacheParams pass these values into request params. The up-to-date flag
 * lives in the same file but is reached through static methods that need no instance.
 */
package com.calrofen.groupon.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.share.UserManager;

import java.util.UUID;

/**
 * 登录会话：token、用户id和设备id，保存在SharedPreferences里。
 * 每个网络请求发出前由 NetTask 调 addCommonParams 带上会话参数。
 */
public class UserSession {

    private static final String PREFS_NAME = "zz_user_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_UP_TO_DATE = "up_to_date";

    private static UserSession instance;

    private final Context context;
    private final SharedPreferences prefs;

    private String token;
    private String userId;
    private String deviceId;

    private UserSession(Context context) {
        // Keeps the application Context when one exists, so the long-lived singleton does not hold
        // on to a passed-in activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        refresh();
    }

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context counts; later arguments are ignored. A null first
            // argument falls back to getAppContext.
            if (context == null) {
                context = getAppContext();
            }
            instance = new UserSession(context);
        }
        return instance;
    }

    /** 应用的Context */
    public static Context getAppContext() {
        // Prefers ZzApp's instance, then AppContext.context; both are set in ZzApp.onCreate, so
        // before that this returns null.
        return ZzApp.getContext() != null ? ZzApp.getContext() : AppContext.context;
    }

    /** 重新从存储里读出会话 */
    public synchronized void refresh() {
        // A missing key reads as an empty string, and the setters map null the same way, so these
        // fields are never null.
        token = prefs.getString(KEY_TOKEN, "");
        userId = prefs.getString(KEY_USER_ID, "");
        deviceId = prefs.getString(KEY_DEVICE_ID, "");
    }

    /** 是否已登录：保存了用户id */
    public synchronized boolean isLogin() {
        // Login is judged only by userId; an empty token still counts as logged in.
        return !TextUtils.isEmpty(userId);
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token == null ? "" : token;
        // The field changes at once while apply() writes in the background, so getters see the new
        // value before it reaches disk.
        prefs.edit().putString(KEY_TOKEN, this.token).apply();
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        prefs.edit().putString(KEY_USER_ID, this.userId).apply();
    }

    /** 设备id：ANDROID_ID，取不到时生成一个并保存 */
    public synchronized String getDeviceId() {
        // Worked out once, then served from the field or from storage. If ANDROID_ID throws or is
        // empty, a random UUID with its dashes removed (32 hex characters) is stored instead, so
        // the id stays the same across launches until the preferences are cleared.
        if (TextUtils.isEmpty(deviceId)) {
            String id = null;
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            deviceId = id;
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /** 每个请求都带的参数：设备id，登录后还有token、uid和sid */
    public void addCommonParams(com.calrofen.groupon.common.xutils.d.e params) {
        if (params == null) {
            return;
        }
        params.c("did", getDeviceId());
        // did is passed on every call. token and uid are added only while logged in, and sid only
        // when the current UserManager user has a non-empty one.
        if (isLogin()) {
            params.c("token", getToken());
            params.c("uid", getUserId());
            UserInfo user = UserManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(user.sid)) {
                params.c("sid", user.sid);
            }
        }
    }

    /** 可缓存的请求只带设备id，结果与登录用户无关 */
    public void addCacheParams(com.calrofen.groupon.common.xutils.d.e params) {
        if (params == null) {
            return;
        }
        params.c("did", getDeviceId());
    }

    /** 版本检查的结果：当前版本是否最新（没有检查过时为true） */
    public static boolean isUpToDate() {
        Context ctx = getAppContext();
        if (ctx == null) {
            return true;
        }
        // Defaults to true, as does a missing Context, so the version counts as current until a
        // check stores false.
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_UP_TO_DATE, true);
    }

    public static void setUpToDate(boolean upToDate) {
        Context ctx = getAppContext();
        if (ctx != null) {
            ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_UP_TO_DATE, upToDate).apply();
        }
    }
}
