/*
 * Static settings shared across the SDK: token, channel, timing and session values, the upload
 * URL, and the cached device-info JSON placed in every upload payload. The interval, token, flush
 * count, channel and session id setters ignore out-of-range or blank input and keep the current
 * value. getDeviceInfoJson returns null until a non-blank token is set. Otherwise it returns the
 * cache, building it on first use unless addDeviceInfo has already filled it.
 */
package com.evtelin.core;

import android.content.Context;
import android.os.Build;

import com.calrofen.groupon.api.ApiConfig;

import java.util.HashMap;

final class SdkSettings
{
	static String token;
	/**
	 * Set from currentServerUrl() before each upload, so it follows the app's API address.
	 */
	static String serverUrl = null;
	/**
	 * Default 90 s. setSendInterval accepts values from 90 s to one day.
	 */
	static int sendIntervalMs = 90 * 1000;
	private static boolean initialized = false;
	static int dispatchMode = SdkConfig.MODE_DELAYED;
	static int flushCount = 2;
	private static String cachedDeviceInfo = null;
	static int uploadMode = SdkConfig.DISPATCH_NORMAL;
	/**
	 * In seconds; onResume multiplies it by 1000.
	 */
	static int sessionTimeoutSeconds = 30;
	/**
	 * Number of resumed activities, maintained by EventTracker.onResume, onPause and
	 * onKillProcess.
	 */
	static int activityCount = 0;
	/**
	 * Default channel label, used until setChannel receives a non-blank name.
	 */
	static String channel = "未知渠道";
	static String sessionId = "";
	static String currentSessionId = "";
	static Context appContext;

	/**
	 * 统计上传地址：应用当前的API地址(ApiConfig.baseUrl，设置页可切换)下的 mobileTrackCompress/，
	 * 不用固定的主机。
	 */
	static String currentServerUrl()
	{
		return ApiConfig.baseUrl + "mobileTrackCompress/";
	}

	/**
	 * 服务器时间的地址，同样跟随应用的API地址。
	 */
	static String serverTimeUrl()
	{
		return ApiConfig.baseUrl + "getServerTime/";
	}

	static void syncServerTime()
	{
		new ServerTimeFetcher().start();
	}

	static void setSendInterval(int seconds)
	{
		// Seconds are converted to milliseconds; e.g. 120 gives 120000 and is accepted, while 60
		// gives 60000 and is rejected. The upper bound 86400000 ms is 24 hours.
		int interval = seconds * 1000;
		if (interval >= 90 * 1000 && interval <= 86400000)
			sendIntervalMs = interval;
	}

	public static void setContext(Context context)
	{
		appContext = context;
	}

	static void setToken(String appToken)
	{
		if (appToken != null && !appToken.trim().equals(""))
		{
			token = appToken;
			new StringBuilder("sToken ").append(token);
		} 
	}

	public static void addDeviceInfo(HashMap deviceData)
	{
		deviceData.put("os", "android");
		deviceData.put("sdk", "cnzz2.0");
		deviceData.put("did", EventDispatcher.getDeviceId2(appContext));
		deviceData.put("token", token);
		// Overwrites the cache, so getDeviceInfoJson returns this map instead of building its own.
		cachedDeviceInfo = SuperPropertyStore.mapToJson(deviceData);
	}

	static void setImmediateDispatch()
	{
		dispatchMode = SdkConfig.MODE_IMMEDIATE;
	}

	static void setFlushCount(int count)
	{
		if (count >= 2 && count <= 2)
			flushCount = count;
	}

	static void setChannel(String channelName)
	{
		if (channelName != null && !channelName.trim().equals(""))
			channel = channelName;
	}

	static void setDefaultSessionTimeout()
	{
		sessionTimeoutSeconds = 60;
	}

	static void setSessionId(String id)
	{
		if (id != null && !id.trim().equals(""))
			sessionId = id;
	}

	static void setUploadDelayed()
	{
		uploadMode = SdkConfig.DISPATCH_NORMAL;
	}

	static String getDeviceInfoJson()
	{
		// Without a token there is no device info, so both payload builders return null and
		// nothing is uploaded.
		if (token == null || token.trim().equals(""))
			return null;
		if (cachedDeviceInfo == null || cachedDeviceInfo.trim().equals(""))
		{
			HashMap deviceMap = new HashMap();
			deviceMap.put("os", "android");
			deviceMap.put("sdk", "cnzz2.0");
			deviceMap.put("did", EventDispatcher.getDeviceId2(appContext));
			deviceMap.put("token", token);
			deviceMap.put("app_version", EventDispatcher.getAppVersion(appContext));
            deviceMap.put("device_brand", Build.BRAND);  //build的方式
            deviceMap.put("device_version", Build.MODEL);
            deviceMap.put("device_type", EventDispatcher.getDeviceType(appContext));  //TELEPHONE SERVICE的方式
            deviceMap.put("ali_lib", "android");
            deviceMap.put("os_version", Build.VERSION.RELEASE);
            deviceMap.put("screen_height", EventDispatcher.getScreenHeight(appContext));
            deviceMap.put("screen_width", EventDispatcher.getScreenWidth(appContext));
            if(TrackUtils.getAcookie() != null) {
            	deviceMap.put("acookie", TrackUtils.getAcookie());
            }
            //从本地读取使用
            try {
            	long initialViewTime = Long.parseLong(TrackUtils.getString(appContext, "initial_view_time", "0"));
            	// Stored milliseconds are converted to seconds. A non-positive or unparsable value
            	// leaves the key out.
            	if(initialViewTime > 0L) {
    				deviceMap.put("initial_view_time", initialViewTime / 1000L);
    			} else {
    				deviceMap.remove("initial_view_time");
    			}
            } catch (Exception e) {
            	
            }
            
			// Reused on later calls; only addDeviceInfo replaces it.
			cachedDeviceInfo = SuperPropertyStore.mapToJson(deviceMap);

			new StringBuilder("deviceInfo: ").append(cachedDeviceInfo);
		}        
		return cachedDeviceInfo;
	}
	
}
