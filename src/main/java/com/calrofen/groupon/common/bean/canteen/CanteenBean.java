/*
 * Serializable restaurant record with id, name, address, coordinates and a distance string; the
 * JsonObject constructor fills it from one list entry.
 */
package com.calrofen.groupon.common.bean.canteen;

import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 餐厅（商户）：选择位置、发布时选择餐厅用。经 Intent extra 传递，所以可序列化。
 */
public class CanteenBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";

	public String name = "";

	public String address = "";

	public double latitude;

	public double longitude;

	public String distance = "";

	public CanteenBean() {
	}

	public CanteenBean(JsonObject json) {
		id = json.optString("id");
		name = json.optString("name");
		address = json.optString("address");
		// Coordinates are read from the wrapped JSONObject with a default of 0, so a missing
		// position gives 0,0.
		latitude = json.getJSONObject().optDouble("latitude", 0);
		longitude = json.getJSONObject().optDouble("longitude", 0);
		distance = json.optString("distance");
	}
}
