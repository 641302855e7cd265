/*
 * Parses the ranking list response. Each element of the optional items array becomes a RankingItem
 * through RankingItem.from, in array order.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单列表（zz/rankingList 的 items）。
 */
public class RankingList extends JsonResponse {

    public List<RankingItem> items = new ArrayList<>();

    public RankingList() {
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // With no items key, the list keeps its initial empty state. The list is never cleared
        // here.
        if (data.has("items")) {
            JsonArray arr = data.getJsonArray("items");
            for (int i = 0; i < arr.length(); i++) {
                items.add(RankingItem.from(arr.getJsonObject(i)));
            }
        }
    }
}
