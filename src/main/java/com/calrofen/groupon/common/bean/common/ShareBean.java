package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.ChatTextMessage;

/**
 * 品牌分享内容（fans/share）：标题、文字、图片和链接。
 */
public class ShareBean extends JsonResponse {

    public String title;
    public String content;
    public String imageUrl;
    public String url;

    @Override
    public void parseData(ChatTextMessage data) throws ParseException {
        title = getString(data, "title");
        content = getString(data, "content");
        imageUrl = getString(data, "imageUrl");
        url = getString(data, "url");
    }
}
