package com.evtelin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Preference storage of the SDK and the HTTP upload of cached events, to the app's API address.
 */
final class TrackUtils
{
	private static final String PREFS_NAME = "evtelin_track";
	private static final int TIMEOUT_MS = 10 * 1000;

	private TrackUtils()
	{
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	static String getString(Context context, String key, String defValue)
	{
		if (context == null)
			return defValue;
		return prefs(context).getString(key, defValue);
	}

	static void putString(Context context, String key, String value)
	{
		if (context == null)
			return;
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * 0 when the key was never stored.
	 */
	static int getInt(Context context, String key)
	{
		if (context == null)
			return 0;
		return prefs(context).getInt(key, 0);
	}

	static void putInt(Context context, String key, int value)
	{
		if (context == null)
			return;
		prefs(context).edit().putInt(key, value).commit();
	}

	/**
	 * The stored "acookie" of this install, or null when none has been stored.
	 */
	static String getAcookie()
	{
		return getString(SdkSettings.appContext, SdkConfig.KEY_ACOOKIE, null);
	}

	static String generateSessionId()
	{
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * True with a context, a token and a connected network.
	 */
	static boolean canUpload(Context context)
	{
		if (context == null || SdkSettings.token == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Sends the cached events to SdkSettings.serverUrl; true when the server answered 2xx.
	 */
	static boolean uploadEvents(String payload)
	{
		return payload != null && requestUrl(SdkSettings.serverUrl, payload) != null;
	}

	static boolean uploadCustomEvents(String payload)
	{
		return payload != null && requestUrl(SdkSettings.serverUrl, payload) != null;
	}

	/**
	 * GET (empty body) or POST of a JSON body. Returns the reply text, or null on any failure.
	 */
	static String requestUrl(String url, String body)
	{
		HttpURLConnection conn = null;
		try
		{
			URL target = new URL(url);
			conn = (HttpURLConnection) target.openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (body != null && body.length() > 0)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e)
		{
			return null;
		} finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
