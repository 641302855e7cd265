/*
 * One tag group ready to send. toJson writes x, y, styleType and subStyleType, and writes the
 * tagUrls list as a JSON array.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布给服务器的一组标签：位置换算到 720×711 的坐标，排版样式，URL 编码后的标签
 */
public class PublishImage implements Serializable {
    private static final long serialVersionUID = 1L;

    public int x;
    public int y;
    public int styleType;
    public int subStyleType;
    public ArrayList<String> tagUrls = new ArrayList<>();

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("x", x);
        json.put("y", y);
        json.put("styleType", styleType);
        json.put("subStyleType", subStyleType);
        // The JSON key is tags even though the field is tagUrls. This matches the tags key in the
        // format documented on PublishData.
        json.put("tags", new JSONArray(tagUrls));
        return json;
    }
}
