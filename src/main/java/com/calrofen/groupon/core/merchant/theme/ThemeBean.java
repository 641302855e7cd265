/*
 * Parses the theme detail reply into flat fields. parseData reads each key of the data object,
 * falls back to a related field or "0" when an optional key is absent, and appends one
 * MerchantItem for every element of merchants. ThemeActivity binds these fields to its header,
 * list and toolbar, and updates commentCount in place after a comment is sent.
 */
package com.calrofen.groupon.core.merchant.theme;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;

/**
 * 主题详情（zz/themeDetail）：主题介绍、分享内容、评论数和主题里的商家。
 */
public class ThemeBean extends JsonResponse {

    public String themeId;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String content;
    /** 主题对应的资讯文章，评论也记在它上面 */
    public String articleId;
    /** 主题作者，评论的接收人 */
    public String userId;
    public String shareTitle;
    public String shareUrl;
    public String shareContent;
    public String commentCount;
    public String collectCount;
    public int collectStatus;
    public String loveCount;
    public int loveStatus;
    public ArrayList<MerchantItem> merchants = new ArrayList<>();

    /** 主题中的一个商家 */
    public static class MerchantItem {
        public String id;
        public String name;
        public String imageUrl;
        public String viewCount;
        public String address;
        public String distance;
        public String grade;
        public String avgPrice;
        public String recommend;
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // themeId falls back to id and must be set first, because articleId defaults to it below;
        // for example {"id":"7"} with no articleId gives articleId "7".
        themeId = data.has("themeId") ? data.getString("themeId") : getString(data, "id");
        title = getString(data, "title");
        subtitle = getString(data, "subtitle");
        imageUrl = getString(data, "imageUrl");
        content = getString(data, "content");
        articleId = data.has("articleId") ? data.getString("articleId") : themeId;
        userId = getString(data, "userId");
        // The share texts fall back to title and subtitle, so those two must be parsed earlier.
        shareTitle = data.has("shareTitle") ? data.getString("shareTitle") : title;
        shareUrl = getString(data, "shareUrl");
        shareContent = data.has("shareContent") ? data.getString("shareContent") : subtitle;
        commentCount = data.has("commentCount") ? data.getString("commentCount") : "0";
        collectCount = data.has("collectCount") ? data.getString("collectCount") : "0";
        collectStatus = data.has("collectStatus") ? data.getInt("collectStatus") : 0;
        loveCount = data.has("loveCount") ? data.getString("loveCount") : "0";
        loveStatus = data.has("loveStatus") ? data.getInt("loveStatus") : 0;
        // merchants is appended to and never cleared, so a bean should be parsed only once;
        // CommentRepository creates a new ThemeBean for every reply.
        if (data.has("merchants")) {
            JsonArray arr = data.getJsonArray("merchants");
            for (int i = 0; i < arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                MerchantItem item = new MerchantItem();
                // A merchant accepts alternate key names: merchantId or id, grade or score, and
                // avgPrice or averagePrice; viewCount defaults to "0".
                item.id = obj.has("merchantId") ? obj.getString("merchantId") : getString(obj, "id");
                item.name = getString(obj, "name");
                item.imageUrl = getString(obj, "imageUrl");
                item.viewCount = obj.has("viewCount") ? obj.getString("viewCount") : "0";
                item.address = getString(obj, "address");
                item.distance = getString(obj, "distance");
                item.grade = obj.has("grade") ? obj.getString("grade") : getString(obj, "score");
                item.avgPrice = obj.has("avgPrice") ? obj.getString("avgPrice") : getString(obj, "averagePrice");
                item.recommend = getString(obj, "recommend");
                merchants.add(item);
            }
        }
    }
}
