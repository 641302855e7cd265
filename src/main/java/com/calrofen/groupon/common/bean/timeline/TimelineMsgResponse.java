/*
 * Reads the unread album message count. It tries "messageCount" first, then "count", and uses 0
 * when neither key holds a number.
 */
package com.calrofen.groupon.common.bean.timeline;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 未读相册消息数（zz/shareMessageTip）
 */
public class TimelineMsgResponse extends JsonResponse {

    public int code;
    public int messageCount;

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        messageCount = data.optInt("messageCount", data.optInt("count", 0));
    }
}
