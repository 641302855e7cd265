/*
 * Owns the background HandlerThread and its DispatchHandler, turns tracked events into JSON
 * messages for that handler, and builds upload payloads from the cache files. create stores the
 * context in a static field that the static helpers and the uploader read. In immediate mode the
 * constructor sends the first upload tick at once; otherwise it schedules the tick after
 * sendIntervalMs. The device helpers read Android system services and return null or 0 when the
 * context is null.
 */
package com.evtelin.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventDispatcher
{

	/**
	 * Static, so every instance and every static helper shares it. Each create call reassigns it.
	 */
	static Context appContext;
	private boolean firstRun = true;
	// set while cached files are being uploaded
	boolean uploading = false;
	/**
	 * Bound to the background looper. Messages sent from any thread are processed one at a time on
	 * that thread, which serializes the cache updates in DispatchHandler.
	 */
	Handler handler;

	static EventDispatcher create(Context context)
	{
		appContext = context;
		return new EventDispatcher();
	}

	private EventDispatcher()
	{
		super();

		// / create thread
		HandlerThread handlerThread = new HandlerThread("CNZZ_HANDLER");
		handlerThread.start();

		// / create handler by thread looper
		handler = new DispatchHandler(this, handlerThread.getLooper());

		// In immediate mode the first tick goes out without delay. Each tick then re-arms itself
		// every sendIntervalMs.
		if (SdkSettings.dispatchMode == SdkConfig.MODE_IMMEDIATE)
		{
			handler.sendMessage(handler
					.obtainMessage(DispatchHandler.SEND_MESSAGE));
			return;
		}

		if (firstRun)
		{
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					handler.sendMessage(handler
							.obtainMessage(DispatchHandler.SEND_MESSAGE));
				}
			}, SdkSettings.sendIntervalMs);

			firstRun = false;
		}
		
	}

	final void sendEvent(String eventId, HashMap eventData)
	{
		// Null, empty or whitespace-only event ids are dropped before anything is queued.
		if (eventId == null || eventId.trim().equals(""))
			return;

		// Writes into the caller's map. EventTracker passes a fresh map on each call.
		eventData.put("time", System.currentTimeMillis());

		JSONObject eventJson = new JSONObject();
		try
		{
			// Stored super properties form the base and the event's properties are layered over
			// them. The event is then wrapped under its id, e.g.
			// {"login":{"time":...,"channel":...}}.
			String propertyJson = SuperPropertyStore.mergeSuperProperties(eventData);
			JSONObject eventPros = new JSONObject(propertyJson);
			eventJson.put(eventId, eventPros);

			Message msg = handler.obtainMessage(DispatchHandler.CACHE_EVENT,
					eventJson);
			handler.sendMessage(msg);
		} catch (JSONException e)
		{
			e.toString();
			e.printStackTrace();
		}
	}

	static void deleteCacheFile(String fileName)
	{
		try
		{
			appContext.deleteFile(fileName);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the package versionName, or null when the context is null or the package is not
	 * found.
	 */
	public static String getAppVersion(Context context) {
		String appVersion = null;
		try {
			if (context != null) {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				appVersion = pi.versionName;
			} else {
				appVersion = null;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return appVersion;
	}

	/**
	 * Reads the whole private file into a string using the default charset. Returns null if the
	 * file does not exist or reading fails.
	 */
	private static String readFile(String fileName)
	{
		String strFile = null;
		try
		{
			FileInputStream inStream = null;
			try
			{
				inStream = appContext.openFileInput(fileName);
			} catch (FileNotFoundException e)
			{
				return strFile;
			}
			try
			{
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = inStream.read(buffer)) != -1)
				{
					stream.write(buffer, 0, length);
				}
				stream.close();
				inStream.close();
				strFile = stream.toString();

			} catch (IOException e)
			{
				e.getMessage();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return strFile;
	}
	
	/**
	 * Device id from TelephonyManager, or null for a null context.
	 */
	public static String getDeviceId2(Context context) {
		String did;
		if (context == null) {
			did = null;
		} else {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
			did = telephonyManager.getDeviceId();
		}

		return did;
	}
	
	/**
	 * Builds {"device":{...},"event":[...]}. It drops the cached file's trailing comma and wraps
	 * the rest in brackets; e.g. {"a":{}},{"b":{}}, becomes [{"a":{}},{"b":{}}]. Returns null when
	 * there is no device info (no token), the file is missing or empty, or parsing fails.
	 */
	static String buildPreDataPayload()
	{
		String payload = null;

		String deviceInfoJson = SdkSettings.getDeviceInfoJson();
		if (deviceInfoJson != null)
		{
			String strFile = readFile(DispatchHandler.FILE_PRE_DATA_CACHE);
			if (strFile != null && strFile.length() != 0)
			{
				try
				{
					if (strFile.endsWith(","))
					{
						strFile = strFile.substring(0, strFile.length() - 1);
					}
					JSONObject jsonPreFile = new JSONObject();

					JSONObject deviceJson = new JSONObject(deviceInfoJson);
					jsonPreFile.put("device", deviceJson);

					JSONArray eventJsonArray = new JSONArray("[" + strFile
							+ "]");
					jsonPreFile.put("event", eventJsonArray);
					payload = jsonPreFile.toString();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

		return payload;
	}

	public static String getIpAddress2(Context context) {
		String ip;
		if (context == null) {
			ip = null;
		} else {
			WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// WifiInfo holds the first octet in the low byte, so the bytes are read from low to
			// high; e.g. 0x0100A8C0 gives 192.168.0.1. The unsigned shift keeps the top octet
			// non-negative.
			ip = (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) + "." + (ipAddress >>> 24);
		}

		return ip;
	}
	
	/**
	 * Same assembly as buildPreDataPayload, but reads the custom-event cache file.
	 */
	static String buildCustomPreDataPayload()
	{
		String payload = null;

		String deviceInfoJson = SdkSettings.getDeviceInfoJson();
		if (deviceInfoJson != null)
		{
			String strFile = readFile(DispatchHandler.FILE_CUSTOM_DATA_CACHE);
			if (strFile != null && strFile.length() != 0)
			{
				try
				{
					if (strFile.endsWith(","))
					{
						strFile = strFile.substring(0, strFile.length() - 1);
					}
					JSONObject jsonPreFile = new JSONObject();

					JSONObject deviceJson = new JSONObject(deviceInfoJson);
					jsonPreFile.put("device", deviceJson);

					JSONArray eventJsonArray = new JSONArray("[" + strFile
							+ "]");
					jsonPreFile.put("event", eventJsonArray);
					payload = jsonPreFile.toString();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

		return payload;
	}
	
	public static String getDeviceType(Context context) {
		String deviceType;
		if (context == null) {
			deviceType = null;
		} else {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
			// getPhoneType returns 0 (PHONE_TYPE_NONE) when the device has no telephony radio, and
			// that case is reported as "Tablet".
			deviceType = telephonyManager.getPhoneType() == 0 ? "Tablet" : "Phone";
		}

		return deviceType;
	}
	
	public static int getScreenWidth(Context context) {
		int width;
		if (context == null) {
			width = 0;
		} else {
			WindowManager wm = (WindowManager)context.getSystemService("window");
			width = wm.getDefaultDisplay().getWidth();
		}

		return width;
	}
	
	public static int getScreenHeight(Context context) {
		int height;
		if (context == null) {
			height = 0;
		} else {
			WindowManager wm = (WindowManager)context.getSystemService("window");
			height = wm.getDefaultDisplay().getHeight();
		}

		return height;
	}
	
	public static String isWifiConnected(Context context) {
		String isWifiActive;
		if (context == null) {
			isWifiActive = null;
		} else {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
			// The result is the string "true" or "false", not a boolean.
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			isWifiActive = netInfo != null && netInfo.isConnected() ? "true" : "false";
		}

		return isWifiActive;
	}
}
