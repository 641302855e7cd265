/*
 * Parses a city-picker response into a hot-city list and a letter-to-cities map, building each
 * entry as a new City through parseCity. parseData first copies the inherited result code and
 * message, then clears both collections, then fills them from the optional hotCities array and
 * letterCities object.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表：热门城市和按首字母分组的城市（字母按返回的顺序）
 */
public class CityList extends JsonResponse {

	public int code = -1;

	public String message;

	public List<City> hotCities = new ArrayList<City>();

	/**
	 * A LinkedHashMap keeps the letters in the order the key iterator of letterCities returns
	 * them.
	 */
	public Map<String, List<City>> letterCities = new LinkedHashMap<String, List<City>>();

	public CityList() {
	}

	@Override
	public void parseData(JsonObject data) throws ParseException {
		code = resultCode;
		message = resultMessage;
		// Clearing here means a second parseData call replaces the earlier results instead of
		// appending to them.
		hotCities.clear();
		letterCities.clear();
		if (data.has("hotCities")) {
			JsonArray array = data.getJsonArray("hotCities");
			for (int i = 0; i < array.length(); i++) {
				hotCities.add(parseCity(array.getJsonObject(i)));
			}
		}
		if (data.has("letterCities")) {
			JsonObject letters = data.getObject("letterCities");
			for (Iterator<String> it = letters.keys(); it.hasNext();) {
				String letter = it.next();
				JsonArray array = letters.getJsonArray(letter);
				List<City> cities = new ArrayList<City>();
				for (int i = 0; i < array.length(); i++) {
					cities.add(parseCity(array.getJsonObject(i)));
				}
				letterCities.put(letter, cities);
			}
		}
	}

	/**
	 * Each element gets its own City instance, so list entries never share one object.
	 */
	private City parseCity(JsonObject json) throws ParseException {
		City city = new City();
		city.parseData(json);
		return city;
	}
}
