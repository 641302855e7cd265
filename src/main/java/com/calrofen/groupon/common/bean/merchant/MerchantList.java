/*
 * Parses a ranking's merchant list. Each element of the optional items array becomes a
 * MerchantItem through MerchantItem.from and is appended in array order.
 */
package com.calrofen.groupon.common.bean.merchant;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单中的商家列表（数组 items）。
 */
public class MerchantList extends JsonResponse {

    public List<MerchantItem> items = new ArrayList<>();

    public MerchantList() {
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // With no items key, the list stays empty. It is never cleared, so a repeated parse
        // appends.
        if (data.has("items")) {
            JsonArray arr = data.getJsonArray("items");
            for (int i = 0; i < arr.length(); i++) {
                items.add(MerchantItem.from(arr.getJsonObject(i)));
            }
        }
    }
}
