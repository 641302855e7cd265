/*
 * Parses one city from a server JSON object. parseData reads each key through the inherited
 * getString helper. lat, lng and city are read only when their own keys exist, and otherwise copy
 * latitude, longitude and name, so those three lines must stay after the lines that set their
 * fallbacks.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 城市：选择的城市（ZzApp.getCity）、定位得到的位置（ZzApp.getLocationInfo），
 * 也是按城市名查询城市的接口结果
 */
public class City extends JsonResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every string field starts empty, so a City that has not been parsed never holds null.
	 */
	public String id = "";

	public String name = "";

	public String cityId = "";

	public String cityName = "";

	public String provinceId = "";

	public String latitude = "";

	public String longitude = "";

	public String lat = "";

	public String lng = "";

	public String city = "";

	public String imageUrl = "";

	public City() {
	}

	@Override
	public void parseData(JsonObject data) throws ParseException {
		id = getString(data, "id");
		name = getString(data, "name");
		cityId = getString(data, "cityId");
		cityName = getString(data, "cityName");
		provinceId = getString(data, "provinceId");
		imageUrl = getString(data, "imageUrl");
		latitude = getString(data, "latitude");
		longitude = getString(data, "longitude");
		// With no lat key, lat takes the latitude just read. For example, latitude "31.2" and no
		// lat gives lat "31.2". The same holds for lng and city.
		lat = data.has("lat") ? getString(data, "lat") : latitude;
		lng = data.has("lng") ? getString(data, "lng") : longitude;
		city = data.has("city") ? getString(data, "city") : name;
	}
}
