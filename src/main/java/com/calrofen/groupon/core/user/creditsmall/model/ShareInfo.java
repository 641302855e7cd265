/*
 * Parsed reply holding the share text, image address and link, read as four strings from the
 * response data object.
 */
package com.calrofen.groupon.core.user.creditsmall.model;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 分享应用的内容（1318）：标题、文字、图片和链接。
 */
public class ShareInfo extends JsonResponse {

    public String title;
    public String content;
    public String imageUrl;
    public String url;

    @Override
    public void parseData(JsonObject data) throws ParseException {
        title = getString(data, "title");
        content = getString(data, "content");
        imageUrl = getString(data, "imageUrl");
        url = getString(data, "url");
    }
}
