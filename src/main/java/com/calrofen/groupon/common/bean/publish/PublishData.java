/*
 * Holds publish pages and turns them into JSON text with org.json. toString walks each page's
 * images, gets each image's JSON from PublishImage.toJson, wraps each page's images in an object,
 * and puts all pages under one top-level key.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片编辑的结果：每张图片一页。toString 是发给服务器的 JSON：
 * {"pages":[{"images":[{x,y,styleType,subStyleType,tags}]}]}
 */
public class PublishData implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<PublishPage> pages = new ArrayList<>();

    @Override
    public String toString() {
        try {
            JSONArray pageArray = new JSONArray();
            for (PublishPage page : pages) {
                JSONArray images = new JSONArray();
                for (PublishImage image : page.images) {
                    images.put(image.toJson());
                }
                pageArray.put(new JSONObject().put("images", images));
            }
            return new JSONObject().put("pages", pageArray).toString();
        } catch (JSONException e) {
            // If org.json throws, toString returns an empty page list instead of propagating the
            // exception, so callers still receive JSON text.
            return "{\"pages\":[]}";
        }
    }
}
