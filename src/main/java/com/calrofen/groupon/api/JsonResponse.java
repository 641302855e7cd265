/*
 * Base class for response models: parse unwraps the text, reads the common status fields, then
 * hands the data object to the subclass's parseData.
 */
package com.calrofen.groupon.api;

import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;

public abstract class JsonResponse implements Cloneable {

	public int resultCode = -1;

	public String resultMessage = "网络速度慢,建议稍后发布";

	public final void parse(String json) throws ParseException {
		if (json != null && json.length() > 0) {
			
			// Strips a leading _( and the final character, so _({"result":0}) becomes
			// {"result":0}.
			if (json.startsWith("_(")) {
				json = json.substring(2, json.length() - 1);
			}
			try {
				JsonObject jObject = new JsonObject(json);
				try {
					resultCode = jObject.getInt("result");
					
					resultMessage = jObject.getString("message");
					
					// When result reads as -1 and a code key exists, the code and message are
					// taken from there instead.
					if (resultCode == -1
							&& jObject.has("code")) {
						resultCode = jObject.getInt("code");
						resultMessage = jObject.getString("message");
					}
					// A true state flag overrides any earlier value with success code 0.
					if (jObject.has("state") && jObject.getBoolean("state")) {
						resultCode = 0;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Subclasses get the data object when it is present, otherwise the whole root
				// object.
				JsonObject data = jObject.has("data") ? jObject.getObject("data")
						: jObject;
				parseData(data);
			} catch (ParseException e) {
				throw e;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public abstract void parseData(JsonObject data) throws ParseException;

	@Override
	public Object clone() {
		Object cloneObj = null;
		try {
			cloneObj = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return cloneObj;
	}

	/**
	 * These helpers return a default of an empty string, -1, -1.0 or false when the key is absent.
	 */
	public String getString(JsonObject json, String key)
			throws ParseException {
		String value = "";
		if (json.has(key)) {
			value = json.getString(key);
		}
		return value;
	}

	public static int getInt(JsonObject json, String key)
			throws ParseException {
		int value = -1;
		if (json.has(key)) {
			value = json.getInt(key);
		}
		return value;
	}

	private static double getDouble(JsonObject json, String key)
			throws ParseException {
		double value = -1d;
		if (json.has(key)) {
			value = json.getDouble(key);
		}
		return value;
	}

	private static boolean getBoolean(JsonObject json, String key)
			throws ParseException {
		boolean value = false;
		if (json.has(key)) {
			value = json.getBoolean(key);
		}
		return value;
	}

}
