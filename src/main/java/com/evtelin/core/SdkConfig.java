/*
 * Public setup facade. init stores the application context, applies the token, records a first
 * init time and requests the server time when none is stored. It then collects app, device and
 * screen details into commonParams, which become the cached device info once a server time is
 * known. A second init with the same token returns right after updating the context. The remaining
 * methods forward settings to SdkSettings.
 */
package com.evtelin.core;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

public final class SdkConfig {
	public static final int MODE_IMMEDIATE = 101;
	public static final int MODE_DELAYED = 102;
	public static final int DISPATCH_NORMAL = 201;
	public static final int DISPATCH_URGENT = 202;
	public static final String KEY_DISTINCT_ID = "distinct_id";
	public static final String KEY_ACOOKIE = "acookie";
	public static final String KEY_IP = "ip";
	public static final String KEY_APP_VERSION = "app_version";
	public static final String KEY_DEVICE_BRAND = "device_brand";
	public static final String KEY_DEVICE_VERSION = "device_version";
	public static final String KEY_DEVICE_TYPE = "device_type";
	public static final String KEY_INITIAL_VIEW_TIME = "initial_view_time";
	public static final String KEY_LIB = "ali_lib";
	public static final String KEY_OS_VERSION = "os_version";
	public static final String KEY_SCREEN_HEIGHT = "screen_height";
	public static final String KEY_SCREEN_WIDTH = "screen_width";
	public static final String KEY_WIFI = "wifi";
	public static final String KEY_CHANNEL = "channel";
	public static final String KEY_TAGS = "tags";
	/**
	 * EventTracker reads this when its dispatcher is created and again for every tracked event.
	 */
	static Context appContext;
	private static HashMap commonParams = new HashMap();

	public static void enableImmediateMode() {
		SdkSettings.setImmediateDispatch();
	}

	private static void setSendInterval(int intervalSeconds) {
		SdkSettings.setSendInterval(intervalSeconds);
	}

	public static void init(Context context, String token) {
		// The application context outlives any single activity, so storing it statically does not
		// hold on to a screen.
		appContext = context.getApplicationContext();

		if ((SdkSettings.token != null) && (SdkSettings.token.equals(token)))
			return;
		try {
			SdkSettings.setToken(token);
			SdkSettings.setContext(appContext);

			// Written only when no init time exists yet. Later, EventTracker.onResume overwrites
			// it when a new session starts.
			if(TrackUtils.getString(appContext, "init_time", null) == null) {
				TrackUtils.putString(appContext, "init_time", "" + System.currentTimeMillis());
			}

			String initiaViewTime = TrackUtils.getString(appContext, "initial_view_time", null);
			// A stored "0" counts as missing. The fetch runs asynchronously in ServerTimeFetcher,
			// so the value read at the end of this method may still be 0.
			if ((initiaViewTime == null) || (initiaViewTime.equals("0"))) {
				SdkSettings.syncServerTime();
			}
			commonParams.put(KEY_APP_VERSION, EventDispatcher.getAppVersion(appContext));
			commonParams.put(KEY_DEVICE_BRAND, Build.BRAND);
			commonParams.put(KEY_DEVICE_VERSION, Build.MODEL);
			commonParams.put(KEY_DEVICE_TYPE, EventDispatcher.getDeviceType(appContext));
			commonParams.put(KEY_LIB, "android");
			commonParams.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
			commonParams.put(KEY_SCREEN_HEIGHT, EventDispatcher.getScreenHeight(appContext));
			commonParams.put(KEY_SCREEN_WIDTH, EventDispatcher.getScreenWidth(appContext));
			if(TrackUtils.getAcookie() != null) {
				commonParams.put(KEY_ACOOKIE, TrackUtils.getAcookie());
			}
			SdkSettings.currentSessionId = TrackUtils.generateSessionId();
			long initialViewTime = Long.parseLong(TrackUtils.getString(appContext, "initial_view_time", "0"));
			// Stored milliseconds become whole seconds, e.g. 5000 becomes 5.
			commonParams.put(KEY_INITIAL_VIEW_TIME, initialViewTime / 1000L);
			// commonParams becomes the device info only once a server time is known. Until then,
			// getDeviceInfoJson builds its own map.
			if(initialViewTime > 0L) {
				SdkSettings.addDeviceInfo(commonParams);
			}
		} catch (Exception e) {
		}
	}

	public static void setChannel(String str) {
		SdkSettings.setChannel(str);
	}

	private static void sendCommonParams(HashMap commonParamsMap) {
		// A caller-supplied "ali_lib" entry is dropped, so the value set in init stays.
		if(commonParamsMap.containsKey("ali_lib"))
			commonParamsMap.remove("ali_lib");

		if (commonParamsMap != null) {
			commonParams.putAll(commonParamsMap);
		}
		SdkSettings.addDeviceInfo(commonParams);
	}

	public static void setLongSessionTimeout() {
		SdkSettings.setDefaultSessionTimeout();
	}

	private static void setSessionId(String sessionTimeout) {
		SdkSettings.setSessionId(sessionTimeout);
	}

	private static void setFlushCount(int flushCount) {
		SdkSettings.setFlushCount(flushCount);
	}

	public static void setUploadDelayed() {
		SdkSettings.setUploadDelayed();
	}
}
