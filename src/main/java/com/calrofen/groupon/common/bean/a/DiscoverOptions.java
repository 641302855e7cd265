/*
 * Parses the discover page's three option arrays (regions, sorts and times) into lists that keep
 * the server's order. A missing array leaves its list empty. Missing names and string ids become
 * empty strings, and a missing time id becomes 0.
 */
package com.calrofen.groupon.common.bean.a;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;

/**
 * 发现页三个下拉框的选项（zz/discoverOptions）
 */
public class DiscoverOptions extends JsonResponse {

    public ArrayList<RegionOption> regionOptions = new ArrayList<>();
    public ArrayList<SortOption> sortOptions = new ArrayList<>();
    public ArrayList<TimeOption> timeOptions = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // arr is null when the key is missing, and the loop condition checks that before calling
        // length.
        JsonArray arr = data.optJsonArray("regionOptions");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JsonObject obj = arr.getJsonObject(i);
            RegionOption option = new RegionOption();
            option.id = obj.optString("id", "");
            option.name = obj.optString("name", "");
            regionOptions.add(option);
        }
        arr = data.optJsonArray("sortOptions");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JsonObject obj = arr.getJsonObject(i);
            SortOption option = new SortOption();
            option.id = obj.optString("id", "");
            option.name = obj.optString("name", "");
            sortOptions.add(option);
        }
        arr = data.optJsonArray("timeOptions");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JsonObject obj = arr.getJsonObject(i);
            TimeOption option = new TimeOption();
            // Time ids are ints, unlike the string ids of regions and sorts; a missing id reads 0.
            option.id = obj.optInt("id", 0);
            option.name = obj.optString("name", "");
            timeOptions.add(option);
        }
    }
}
