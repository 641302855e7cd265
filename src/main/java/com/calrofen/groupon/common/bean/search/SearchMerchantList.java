/*
 * Parses search results into three groups: merchants, news articles and dynamic posts. The alias
 * fields refer to the same list objects as the main fields, so parseData fills all of them by
 * adding to shopList, newsList and dynamicList. readArticles does the shared work for both article
 * groups.
 */
package com.calrofen.groupon.common.bean.search;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.bean.merchant.MerchantItem;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果（zz/search）：商家、资讯、动态三组。shopResults/dealResults/articleResults 和
 * articleList 是同一组列表的别名。
 */
public class SearchMerchantList extends JsonResponse {

    public List<MerchantItem> shopList = new ArrayList<>();
    public List<Article> newsList = new ArrayList<>();
    public List<Article> dynamicList = new ArrayList<>();

    /**
     * Each alias captures its list reference when the object is constructed. Reassigning a main
     * field later would leave its alias pointing at the old list.
     */
    public List<MerchantItem> shopResults = shopList;
    public List<Article> dealResults = newsList;
    public List<Article> articleResults = dynamicList;
    public List<Article> articleList = dynamicList;

    public SearchMerchantList() {
    }

    /** 资讯或用户动态 */
    public static class Article {
        public String id;
        public String articleId;
        public String shareId;
        public String title;
        public String content;
        public String url;
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        if (data.has("shopList")) {
            JsonArray arr = data.getJsonArray("shopList");
            for (int i = 0; i < arr.length(); i++) {
                shopList.add(MerchantItem.from(arr.getJsonObject(i)));
            }
        }
        readArticles(data, "newsList", newsList);
        // Dynamic posts come from dynamicList when that key exists and otherwise from articleList,
        // so either key fills the same list.
        readArticles(data, data.has("dynamicList") ? "dynamicList" : "articleList", dynamicList);
    }

    /**
     * Appends one Article per element of the array under key. With no such key, the list is left
     * unchanged.
     */
    private void readArticles(JsonObject data, String key, List<Article> list) throws ParseException {
        if (data.has(key)) {
            JsonArray arr = data.getJsonArray(key);
            for (int i = 0; i < arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                Article article = new Article();
                article.id = getString(obj, "id");
                // articleId and shareId each default to id when their keys are missing. An object
                // with only id "9" gives all three fields "9".
                article.articleId = obj.has("articleId") ? obj.getString("articleId") : article.id;
                article.shareId = obj.has("shareId") ? obj.getString("shareId") : article.id;
                article.title = getString(obj, "title");
                article.content = getString(obj, "content");
                article.url = getString(obj, "url");
                list.add(article);
            }
        }
    }
}
