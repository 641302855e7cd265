/*
 * Parses a page of merchants from either of two response shapes, keyed merchants or items, into
 * one list that is exposed under both field names.
 */
package com.calrofen.groupon.common.bean.merchant;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表的一页：首页列表（zz/indexMerchant，数组 items）和分类列表（zz/categroyMerchant，数组
 * merchants）。items 和 merchants 是同一个列表。
 */
public class MerchantListBean extends JsonResponse {

    public int code = -1;
    public List<MerchantItem> items = new ArrayList<>();
    /**
     * Starts as the same list object as items, so adding to items fills merchants too. Reassigning
     * either field would break that sharing.
     */
    public List<MerchantItem> merchants = items;

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        // merchants wins when both keys exist. Otherwise items is tried, and with neither key the
        // list stays empty.
        String key = data.has("merchants") ? "merchants" : "items";
        if (data.has(key)) {
            JsonArray arr = data.getJsonArray(key);
            for (int i = 0; i < arr.length(); i++) {
                items.add(MerchantItem.from(arr.getJsonObject(i)));
            }
        }
    }
}
