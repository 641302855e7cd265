/*
 * Parses one page of themes. Each element of the optional themes array becomes a DealItem through
 * DealItem.from and is appended in order.
 */
package com.calrofen.groupon.common.bean.theme;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题列表的一页（zz/themeList）。
 */
public class ThemeList extends JsonResponse {

    public List<DealItem> themes = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // With no themes key, the list stays empty. It is never cleared here.
        if (data.has("themes")) {
            JsonArray arr = data.getJsonArray("themes");
            for (int i = 0; i < arr.length(); i++) {
                themes.add(DealItem.from(arr.getJsonObject(i)));
            }
        }
    }
}
