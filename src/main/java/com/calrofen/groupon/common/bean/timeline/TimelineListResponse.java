/*
 * Turns one page of timeline shares into TimelineItem objects, kept in array order. The list is
 * read from "items" when that key exists and from "shares" otherwise.
 */
package com.calrofen.groupon.common.bean.timeline;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页动态（全城动态 zz/share 或某用户的 user/userShares）
 */
public class TimelineListResponse extends JsonResponse {

    public int code;
    public List<TimelineItem> items = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        // When "items" exists it is read strictly, so a non-array value there throws
        // ParseException. Only the "shares" fallback may be missing, which gives null and an empty
        // list.
        JsonArray arr = data.has("items") ? data.getJsonArray("items") : data.optJsonArray("shares");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            items.add(TimelineItem.from(arr.getJsonObject(i)));
        }
    }
}
