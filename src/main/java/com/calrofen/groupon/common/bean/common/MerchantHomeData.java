/*
 * Parses the home page response: a background image URL, categories, themes and carousel entries.
 * parseData reads each array only when its key is present and appends to the lists without
 * clearing them, so a second call on one instance adds after the first call's entries.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据（zz/indexBase）：分类、主题、轮播图和背景图。
 */
public class MerchantHomeData extends JsonResponse {

    /**
     * Starts at -1 and is replaced by the inherited resultCode on each parse.
     */
    public int code = -1;
    public String backgroundUrl;
    public List<CategoryData> categories = new ArrayList<>();
    public List<Theme> themes = new ArrayList<>();
    public List<Gallery> galleries = new ArrayList<>();

    /** 首页主题 */
    public static class Theme {
        public String id;
        public String themeId;
        public String title;
        public String imageUrl;
    }

    /** 轮播图：type 1 商家、2 主题、3 资讯，其他按 url 打开网页 */
    public static class Gallery {
        public String imageUrl;
        public String url;
        public String type;
        public String targetId;
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        backgroundUrl = getString(data, "backgroundUrl");
        if (data.has("categories")) {
            JsonArray arr = data.getJsonArray("categories");
            for (int i = 0; i < arr.length(); i++) {
                // Each category is built by CategoryData.from.
                categories.add(CategoryData.from(arr.getJsonObject(i)));
            }
        }
        if (data.has("themes")) {
            JsonArray arr = data.getJsonArray("themes");
            for (int i = 0; i < arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                Theme theme = new Theme();
                theme.themeId = getString(obj, "themeId");
                // id falls back to themeId when the id key is absent. An empty themeId is then
                // replaced by id, so an object with id "12" and an empty themeId ends with both
                // set to "12".
                theme.id = obj.has("id") ? obj.getString("id") : theme.themeId;
                if (theme.themeId.length() == 0) {
                    theme.themeId = theme.id;
                }
                theme.title = getString(obj, "title");
                theme.imageUrl = getString(obj, "imageUrl");
                themes.add(theme);
            }
        }
        if (data.has("galleries")) {
            JsonArray arr = data.getJsonArray("galleries");
            for (int i = 0; i < arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                Gallery gallery = new Gallery();
                // Every carousel field goes through getString, so type stays as text rather than a
                // number.
                gallery.imageUrl = getString(obj, "imageUrl");
                gallery.url = getString(obj, "url");
                gallery.type = getString(obj, "type");
                gallery.targetId = getString(obj, "targetId");
                galleries.add(gallery);
            }
        }
    }
}
