/*
 * Parses one hotTags reply into a page number and a list of tag names, which TagLoadCallback reads
 * to decide between replacing and appending.
 */
package com.calrofen.groupon.core.publish;

import java.util.ArrayList;
import java.util.List;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

/**
 * 推荐标签（zz/hotTags 的一页，或标签页里已加载的全部）
 */
public class TagStore extends JsonResponse {

    public int page = 1;
    public List<String> tags = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // A missing page counts as page 1, so the callback then replaces its list.
        page = data.optInt("page", 1);
        JsonArray array = data.optJsonArray("tags");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.getJSONArray().opt(i);
            // Accepts objects with a name field or plain values, which are turned into text; empty
            // names are dropped and the rest are appended in order.
            String name = item instanceof org.json.JSONObject
                    ? ((org.json.JSONObject) item).optString("name") : String.valueOf(item);
            if (name.length() > 0) {
                tags.add(name);
            }
        }
    }
}
