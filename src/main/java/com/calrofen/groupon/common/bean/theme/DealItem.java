/*
 * Builds one food theme from JSON through from. The id comes from themeId when present and
 * otherwise from id, and coverUrl falls back to imageUrl.
 */
package com.calrofen.groupon.common.bean.theme;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 一期美食主题（主题列表、往期主题、收藏的主题）。
 */
public class DealItem implements Serializable {

    public String id;
    public String title;
    public String subtitle;
    public String coverUrl;
    public String imageUrl;
    public String time;
    public String reviewCount;

    public static DealItem from(JsonObject obj) throws ParseException {
        DealItem item = new DealItem();
        item.id = obj.has("themeId") ? obj.getString("themeId") : opt(obj, "id");
        item.title = opt(obj, "title");
        item.subtitle = opt(obj, "subtitle");
        item.imageUrl = opt(obj, "imageUrl");
        // imageUrl is read first so it can serve as the cover. With only imageUrl "a.jpg", both
        // fields become "a.jpg".
        item.coverUrl = obj.has("coverUrl") ? obj.getString("coverUrl") : item.imageUrl;
        item.time = opt(obj, "time");
        // A missing review count becomes "0", while other missing keys become empty strings
        // through opt.
        item.reviewCount = obj.has("reviewCount") ? obj.getString("reviewCount") : "0";
        return item;
    }

    private static String opt(JsonObject obj, String key) throws ParseException {
        return obj.has(key) ? obj.getString(key) : "";
    }
}
