/*
 * Parses hot search keywords. It re-reads the data as an org.json object built from the data's
 * string form, then collects the keywords array as strings.
 */
package com.calrofen.groupon.common.bean.search;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词（zz/hotSearchList）。
 */
public class HotSearchBean extends JsonResponse {

    public List<String> keywords = new ArrayList<>();

    public HotSearchBean() {
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        try {
            // optJSONArray yields null when the key is missing or not an array, and the check
            // below then leaves keywords empty.
            JSONArray arr = new JSONObject(data.toString()).optJSONArray("keywords");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    keywords.add(arr.optString(i));
                }
            }
        } catch (org.json.JSONException e) {
            // A JSON error is only printed. keywords keeps whatever was added before the error.
            e.printStackTrace();
        }
    }
}
