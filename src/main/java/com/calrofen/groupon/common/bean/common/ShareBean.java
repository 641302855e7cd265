/*
 * Parses the brand share response, keeping only the content string read through the inherited
 * getString helper.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 品牌分享内容（fans/share）：文字。
 */
public class ShareBean extends JsonResponse {

    public String content;

    @Override
    public void parseData(JsonObject data) throws ParseException {
        content = getString(data, "content");
    }
}
