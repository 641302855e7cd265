/*
 * Fills the collection list with one DealItem per element of the reply's "list" array, in array
 * order.
 */
package com.calrofen.groupon.common.bean.user.collection;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.bean.theme.DealItem;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表（1289）：list 中每项是一个收藏的主题（id、title、subtitle、coverUrl、reviewCount、time）。
 */
public class CollectionListResponse extends JsonResponse {

    public List<DealItem> list = new ArrayList<DealItem>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // Clearing first means that parsing the same instance again replaces the list instead of
        // appending to it.
        list.clear();
        JsonArray array = data.optJsonArray("list");
        // A missing or non-array "list" gives an empty list rather than an error.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(DealItem.from(array.getJsonObject(i)));
        }
    }
}
