/*
 * Parses one page of nearby restaurants into CanteenBean objects; the page number defaults to 1.
 */
package com.calrofen.groupon.common.bean.canteen;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;

/**
 * 附近餐厅列表（task 769 的结果）
 */
public class CanteenListBean extends JsonResponse {

	public int page;

	public ArrayList<CanteenBean> canteens = new ArrayList<CanteenBean>();

	@Override
	public void parseData(JsonObject data) throws ParseException {
		page = data.optInt("page", 1);
		// Takes the list under canteens, or under items when canteens is absent. If neither yields
		// an array, the list stays empty.
		JsonArray array = data.has("canteens") ? data.optJsonArray("canteens") : data.optJsonArray("items");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				canteens.add(new CanteenBean(array.getJsonObject(i)));
			}
		}
	}
}
