/*
 * Wraps an org.json JSONArray. Reads turn JSONException into ParseException, and put unwraps
 * JsonObject/JsonArray values so the underlying array holds only org.json types. Returned element
 * objects wrap the same JSONObject instances, so changes through them show up in this array.
 */
package com.calrofen.groupon.common.json;

import com.calrofen.groupon.common.exception.ParseException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON数组的封装（基于 org.json 的 JSONArray），元素对象以 JsonObject 返回。
 */
public class JsonArray {

	private final JSONArray array;

	public JsonArray() {
		array = new JSONArray();
	}

	public JsonArray(JSONArray array) {
		// null becomes an empty array, so length() and toString() never hit a null.
		this.array = array == null ? new JSONArray() : array;
	}

	public JSONArray getJSONArray() {
		return array;
	}

	public int length() {
		return array.length();
	}

	/**
	 * Same as length().
	 */
	public int size() {
		return array.length();
	}

	public JsonObject getJsonObject(int index) throws ParseException {
		try {
			// Throws ParseException when the index is out of range or the element is not an
			// object.
			return new JsonObject(array.getJSONObject(index));
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	public JsonObject getObject(int index) throws ParseException {
		return getJsonObject(index);
	}

	public String getString(int index) throws ParseException {
		try {
			return array.getString(index);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	public JsonArray put(Object value) {
		// Without this unwrapping, org.json would store the wrapper object itself rather than
		// JSON.
		if (value instanceof JsonObject) {
			value = ((JsonObject) value).getJSONObject();
		} else if (value instanceof JsonArray) {
			value = ((JsonArray) value).array;
		}
		array.put(value);
		return this;
	}

	@Override
	public String toString() {
		return array.toString();
	}
}
