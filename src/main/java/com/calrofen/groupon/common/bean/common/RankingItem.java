/*
 * Holds one ranking's id and name. from builds it from a JSON object and passes an empty-string
 * default to optString for both keys.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 一个榜单：id 用来查询榜单中的商家，name 是标题。作为 Serializable extra 传给 RankingItemActivity。
 */
public class RankingItem implements Serializable {

    public String id;
    public String name;

    public RankingItem() {
    }

    public static RankingItem from(JsonObject obj) throws ParseException {
        RankingItem item = new RankingItem();
        item.id = obj.optString("id", "");
        item.name = obj.optString("name", "");
        return item;
    }
}
