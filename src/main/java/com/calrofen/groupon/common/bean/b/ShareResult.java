/*
 * Reads the share card returned after publishing: title, description, thumbnail URL and link.
 */
package com.calrofen.groupon.common.bean.b;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 发布完成后服务器返回的分享内容（share/publish）
 */
public class ShareResult extends JsonResponse {

    public String title;
    public String description;
    public String thumbUrl;
    public String url;

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // Each missing field becomes an empty string, so none of the four is null after parsing.
        title = data.optString("title", "");
        description = data.optString("description", "");
        thumbUrl = data.optString("thumbUrl", "");
        url = data.optString("url", "");
    }
}
