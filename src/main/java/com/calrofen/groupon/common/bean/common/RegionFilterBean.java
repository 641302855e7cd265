/*
 * Parses the region filter response into groups of CategoryItem lists plus a separate district
 * list. parseData builds one Group per element of groups first. It then takes districts from its
 * own key if that key is present, and otherwise reuses the first group's items.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域筛选数据（zz/regionSearchList）：分组，每组若干区域，区域下有商圈。
 */
public class RegionFilterBean extends JsonResponse {

    /** 区域列表（带商圈 children），即第一组的 items */
    public List<CategoryItem> districts = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();

    public RegionFilterBean() {
    }

    public static class Group {
        public List<CategoryItem> items = new ArrayList<>();
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        if (data.has("groups")) {
            JsonArray arr = data.getJsonArray("groups");
            for (int i = 0; i < arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                Group group = new Group();
                group.items = CategoryItem.listOf(obj, "items");
                groups.add(group);
            }
        }
        // Groups must be parsed before this point because the fallback reads groups.get(0). With
        // neither groups nor districts, districts stays the empty list from its initializer.
        if (data.has("districts")) {
            districts = CategoryItem.listOf(data, "districts");
        } else if (groups.size() > 0) {
            // 同一批对象：页面在 groups 里标记的选中项，区域列表里也是选中的
            districts = groups.get(0).items;
        }
    }
}
