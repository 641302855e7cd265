/*
 * Holds the sticker configuration parsed from a response or from stored JSON: parseData and
 * loadFrom fill version and groups, and toJson writes the same keys back so the text can be
 * reloaded through loadFrom. Group and item details are read and written by StickerGroup and
 * StickerItem.
 */
package com.calrofen.groupon.core.publish.model;

import java.util.ArrayList;
import java.util.List;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

/**
 * 贴纸配置（zz/paster，task 772）：版本号和各组贴纸。下载后整份存进偏好 "stickers"（toJson）。
 */
public class StickerConfig extends JsonResponse {

    public int version;
    public List<StickerGroup> groups = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        loadFrom(data);
    }

    public void reset() {
        version = 0;
        groups.clear();
    }

    public void loadFrom(JsonObject json) throws ParseException {
        version = json.optInt("version", 0);
        // Groups are cleared before reading, so reloading replaces the list instead of appending;
        // a missing groups array leaves it empty and a missing version gives 0.
        groups.clear();
        JsonArray array = json.optJsonArray("groups");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                StickerGroup group = new StickerGroup();
                // A ParseException here stops the loop and propagates, leaving the groups read
                // before it in the list.
                group.loadFrom(array.getJsonObject(i));
                groups.add(group);
            }
        }
    }

    public String toJson() {
        try {
            JsonObject json = new JsonObject();
            json.put("version", version);
            JsonArray array = new JsonArray();
            for (StickerGroup group : groups) {
                array.put(group.toJsonObject());
            }
            json.put("groups", array);
            return json.toJson();
        } catch (ParseException e) {
            // On failure an empty object is returned; loading that back gives version 0 and no
            // groups, the same state reset leaves.
            e.printStackTrace();
            return "{}";
        }
    }
}
