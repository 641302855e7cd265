/*
 * Builds one dish from a JSON object. from reads name, price and imageUrl only when each key is
 * present and otherwise stores an empty string, so none of the three fields is left null. price
 * stays as text.
 */
package com.calrofen.groupon.common.bean.merchant;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 商家的一个菜品。
 */
public class GoodsItem implements Serializable {

    public String name;
    public String price;
    public String imageUrl;

    public static GoodsItem from(JsonObject obj) throws ParseException {
        GoodsItem goods = new GoodsItem();
        goods.name = obj.has("name") ? obj.getString("name") : "";
        goods.price = obj.has("price") ? obj.getString("price") : "";
        goods.imageUrl = obj.has("imageUrl") ? obj.getString("imageUrl") : "";
        return goods;
    }
}
