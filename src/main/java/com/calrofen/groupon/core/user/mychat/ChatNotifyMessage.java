/*
 * Holds one chat notice read from JSON. parseData copies type, contentType, the target user's id,
 * nick and avatar, addTime and content into public fields. kind starts at 0 and is otherwise set
 * only through the private constructor's argument, which parseData never touches.
 */
package com.calrofen.groupon.core.user.mychat;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;

public final class ChatNotifyMessage extends JsonResponse
{
    public int kind = 0;

    public int type;
    public int contentType;
    public String targetUserId;
    public String targetUserNick;
    public String targetUserAvatar;
    public String addTime;
    public String content;

    @Override
    public final void parseData(JsonObject object) throws ParseException
    {
        type = object.getInt("type");
        contentType = object.getInt("contentType");
        targetUserId = object.getString("targetUserId");
        targetUserNick = object.getString("targetUserNick");
        targetUserAvatar = object.getString("targetUserAvatar");
        addTime = object.getString("addTime");
        content = object.getString("content");
    }

    private ChatNotifyMessage(int k)
    {
        kind = k;
    }
}
