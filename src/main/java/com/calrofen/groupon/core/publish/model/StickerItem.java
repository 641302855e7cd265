/*
 * One sticker entry with its id, remote url and an optional local path, read from and written to
 * JSON under matching keys.
 */
package com.calrofen.groupon.core.publish.model;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 一张贴纸：服务器地址 url，下载后的本地文件 localPath。
 */
public class StickerItem {

    public String id;
    public String url;
    public String localPath;

    public void loadFrom(JsonObject json) {
        id = json.optString("id", "");
        url = json.optString("url", "");
        // localPath defaults to null, unlike the other fields, so an absent key stays distinct
        // from an empty path.
        localPath = json.optString("localPath", null);
    }

    public JsonObject toJsonObject() throws ParseException {
        JsonObject json = new JsonObject();
        json.put("id", id);
        json.put("url", url);
        // A null path is left out of the JSON, so reloading it gives null again.
        if (localPath != null) {
            json.put("localPath", localPath);
        }
        return json;
    }
}
