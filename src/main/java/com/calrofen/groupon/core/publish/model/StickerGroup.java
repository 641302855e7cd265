/*
 * One sticker group read from and written back to JSON with the keys id, name, iconUrl and items;
 * each item is handled by StickerItem, so loadFrom followed by toJsonObject writes back the values
 * it read.
 */
package com.calrofen.groupon.core.publish.model;

import java.util.ArrayList;
import java.util.List;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

/**
 * 一组贴纸（贴纸栏里的一个分类）。
 */
public class StickerGroup {

    public String id;
    public String name;
    public String iconUrl;
    public List<StickerItem> items = new ArrayList<>();

    public void loadFrom(JsonObject json) throws ParseException {
        // Missing string keys become empty strings, not null.
        id = json.optString("id", "");
        name = json.optString("name", "");
        iconUrl = json.optString("iconUrl", "");
        // Items are cleared first so a reload replaces them; without an items array the group ends
        // with none.
        items.clear();
        JsonArray array = json.optJsonArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                StickerItem item = new StickerItem();
                // An exception from getJsonObject propagates and keeps the items already added.
                item.loadFrom(array.getJsonObject(i));
                items.add(item);
            }
        }
    }

    public JsonObject toJsonObject() throws ParseException {
        JsonObject json = new JsonObject();
        json.put("id", id);
        json.put("name", name);
        json.put("iconUrl", iconUrl);
        JsonArray array = new JsonArray();
        for (StickerItem item : items) {
            array.put(item.toJsonObject());
        }
        json.put("items", array);
        return json;
    }
}
