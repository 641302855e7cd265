/*
 * Parses one page of the message list into UserMessage objects in array order, together with the
 * result code.
 */
package com.calrofen.groupon.common.bean.user.message;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.core.user.model.UserMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表（1286）：一页消息（每页10条）。
 */
public class MessageListResponse extends JsonResponse {

    /**
     * Stays -1 until parseData copies resultCode.
     */
    public int code = -1;
    public List<UserMessage> messageList = new ArrayList<UserMessage>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        // Clearing first means that reusing the instance for another page replaces the entries
        // instead of accumulating them.
        messageList.clear();
        JsonArray array = data.optJsonArray("messageList");
        // With no "messageList" array the list stays empty while code still holds the result code.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            messageList.add(UserMessage.from(array.getJsonObject(i)));
        }
    }
}
