/*
 * One item of a food note, built from JSON with from() or directly in code, and written back with
 * toJson(). Fields are set only by the constructor, so a FoodNote doesn't change after creation.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import java.io.Serializable;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 美食笔记的一段：type 0 只有文字，1 图片（url），2 视频（videoUrl，封面 url）；每段可带文字 text。
 */
public class FoodNote implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private int type;
    private String url;
    private String videoUrl;
    private String text;

    public FoodNote(int type, String url, String videoUrl, String text) {
        this.type = type;
        this.url = url;
        this.videoUrl = videoUrl;
        this.text = text;
    }

    public static FoodNote from(JsonObject json) {
        // A missing type means text; a missing url falls back to coverUrl and then to an empty
        // string.
        return new FoodNote(json.optInt("type", TYPE_TEXT),
                json.optString("url", json.optString("coverUrl", "")),
                json.optString("videoUrl", ""),
                json.optString("text", ""));
    }

    /** 发布时的 JSON（items 数组的一项） */
    public JsonObject toJson() throws ParseException {
        JsonObject json = new JsonObject();
        // Null fields go out as empty strings, so every key is always present.
        json.put("type", type);
        json.put("url", url == null ? "" : url);
        json.put("videoUrl", videoUrl == null ? "" : videoUrl);
        json.put("text", text == null ? "" : text);
        return json;
    }

    public int type() {
        return type;
    }

    public String url() {
        return url;
    }

    public String videoUrl() {
        return videoUrl;
    }

    public String text() {
        return text;
    }
}
