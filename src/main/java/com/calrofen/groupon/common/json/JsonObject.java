/*
 * Wraps an org.json JSONObject. The get* methods turn a missing key or wrong type into
 * ParseException, while the opt* methods return defaults. Child objects and arrays wrap the same
 * underlying instances, and put unwraps JsonObject/JsonArray values so only org.json types are
 * stored.
 */
package com.calrofen.groupon.common.json;

import com.calrofen.groupon.common.exception.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON对象的封装（基于 org.json 的 JSONObject），接口返回的解析和聊天消息的构造都用它。
 */
public class JsonObject {

	private final JSONObject json;

	public JsonObject() {
		json = new JSONObject();
	}

	/**
	 * null is rejected with its own message before org.json sees it, and malformed text becomes a
	 * ParseException that wraps the JSONException.
	 */
	public JsonObject(String text) throws ParseException {
		if (text == null) {
			throw new ParseException("json is null");
		}
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	public JsonObject(JSONObject json) {
		// null becomes an empty object, so has() is false for every key instead of throwing.
		this.json = json == null ? new JSONObject() : json;
	}

	public JSONObject getJSONObject() {
		return json;
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public Iterator<String> keys() {
		return json.keys();
	}

	/**
	 * org.json turns a non-string value into text, so 5 gives "5". Only a missing key or a JSON
	 * null fails.
	 */
	public String getString(String key) throws ParseException {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	/**
	 * Numeric strings are accepted, so "12" gives 12. A missing key or non-numeric text throws
	 * ParseException.
	 */
	public int getInt(String key) throws ParseException {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	public double getDouble(String key) throws ParseException {
		try {
			return json.getDouble(key);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	public boolean getBoolean(String key) throws ParseException {
		try {
			return json.getBoolean(key);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	/** 取子对象 */
	public JsonObject getObject(String key) throws ParseException {
		try {
			return new JsonObject(json.getJSONObject(key));
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	/** 取数组 */
	public JsonArray getArray(String key) throws ParseException {
		try {
			return new JsonArray(json.getJSONArray(key));
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	public JsonArray getJsonArray(String key) throws ParseException {
		return getArray(key);
	}

	/** 没有该数组时返回null */
	public JsonArray optJsonArray(String key) {
		// Returns null when the key is missing or holds something other than an array, so callers
		// must check for null.
		JSONArray array = json.optJSONArray(key);
		return array == null ? null : new JsonArray(array);
	}

	/**
	 * A missing key gives "".
	 */
	public String optString(String key) {
		return json.optString(key);
	}

	public String optString(String key, String fallback) {
		return json.optString(key, fallback);
	}

	/**
	 * A missing key or a non-numeric value gives 0.
	 */
	public int optInt(String key) {
		return json.optInt(key);
	}

	public int optInt(String key, int fallback) {
		return json.optInt(key, fallback);
	}

	/**
	 * With org.json, a null value removes the key. A non-finite number is rejected and surfaces as
	 * ParseException.
	 */
	public JsonObject put(String key, Object value) throws ParseException {
		try {
			if (value instanceof JsonObject) {
				value = ((JsonObject) value).json;
			} else if (value instanceof JsonArray) {
				value = ((JsonArray) value).getJSONArray();
			}
			json.put(key, value);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
		return this;
	}

	public JsonObject put(String key, int value) throws ParseException {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
		return this;
	}

	public Object remove(String key) {
		return json.remove(key);
	}

	/** JSON文本 */
	public String toJson() {
		return json.toString();
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
