/*
 * Builds one merchant entry from a JSON object whose key names differ between endpoints. For each
 * paired name (id and merchantId, avgPrice and averagePrice, shortAddress and address), from
 * copies one into the other when a key is missing, so readers can use either name. A missing score
 * or commentCount becomes "0"; other missing keys become empty strings through opt.
 */
package com.calrofen.groupon.common.bean.merchant;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 列表中的一个商家（首页列表、分类列表、榜单、搜索结果）。数值都按服务器给出的字符串保存。
 */
public class MerchantItem implements Serializable {

    public String id;
    public String merchantId;
    public String name;
    public String imageUrl;
    public String address;
    public String shortAddress;
    public String avgPrice;
    public String averagePrice;
    public String score;
    public String commentCount;
    public String distance;
    public String lng;
    public String lat;

    public MerchantItem() {
    }

    public static MerchantItem from(JsonObject obj) throws ParseException {
        MerchantItem item = new MerchantItem();
        item.merchantId = opt(obj, "merchantId");
        // id falls back to merchantId, and an empty merchantId then takes id. An object with only
        // id "7" ends with both fields "7".
        item.id = obj.has("id") ? obj.getString("id") : item.merchantId;
        if (item.merchantId.length() == 0) {
            item.merchantId = item.id;
        }
        item.name = opt(obj, "name");
        item.imageUrl = opt(obj, "imageUrl");
        item.address = opt(obj, "address");
        // shortAddress uses the address already read when its own key is absent.
        item.shortAddress = obj.has("shortAddress") ? obj.getString("shortAddress") : item.address;
        // The two price names back each other up. With only avgPrice "50", avgPrice is "50" and
        // averagePrice then copies "50".
        item.avgPrice = obj.has("avgPrice") ? obj.getString("avgPrice") : opt(obj, "averagePrice");
        item.averagePrice = obj.has("averagePrice") ? obj.getString("averagePrice") : item.avgPrice;
        item.score = obj.has("score") ? obj.getString("score") : "0";
        item.commentCount = obj.has("commentCount") ? obj.getString("commentCount") : "0";
        item.distance = opt(obj, "distance");
        item.lng = opt(obj, "lng");
        item.lat = opt(obj, "lat");
        return item;
    }

    /**
     * Returns the key's string when the key is present, and otherwise an empty string.
     */
    private static String opt(JsonObject obj, String key) throws ParseException {
        return obj.has(key) ? obj.getString(key) : "";
    }
}
