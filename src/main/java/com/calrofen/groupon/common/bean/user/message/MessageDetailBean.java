/*
 * Carries one message's id and content. It is either built directly with the two-argument
 * constructor or filled by parseData from a detail reply.
 */
package com.calrofen.groupon.common.bean.user.message;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 一条消息的详情：列表把它作为 extra "message_detail" 交给详情页；
 * 详情请求（1287，同时标为已读）的回复也解析成它。
 */
public class MessageDetailBean extends JsonResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String content;

    public MessageDetailBean() {
    }

    public MessageDetailBean(String id, String content) {
        this.id = id;
        this.content = content;
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // The id comes from "msgId" when that key is present, otherwise from "id". If neither key
        // exists, the inner optString gives "".
        id = data.optString("msgId", data.optString("id"));
        content = getString(data, "content");
    }
}
