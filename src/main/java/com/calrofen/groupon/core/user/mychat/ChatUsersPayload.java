/*
 * Parses a response carrying chat user profiles: parseData walks the "users" array and appends one
 * ChatUser per element, each built from its userNick, userId and userAvatar strings.
 * MyChatFragment reads this list to refresh the names and avatars of stored chat rows.
 */
package com.calrofen.groupon.core.user.mychat;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.common.exception.ParseException;

import java.util.ArrayList;

public final class ChatUsersPayload extends JsonResponse
{
    public ArrayList<ChatUser> users = new ArrayList<>();

    @Override
    public final void parseData(JsonObject object) throws ParseException
    {
        // Without a "users" key the list stays empty rather than failing.
        if (object.has("users"))
        {
            JsonArray entries = object.getArray("users");
            for (int i = 0; i < entries.size(); i++)
            {
                ChatUser entry = new ChatUser(entries.getObject(i));
                users.add(entry);
            }
        }
    }

    public final class ChatUser
    {
        public String userNick;
        public String userId;
        public String userAvatar;

        public ChatUser(JsonObject object)
        {
            userNick = object.getString("userNick");
            userId = object.getString("userId");
            userAvatar = object.getString("userAvatar");
        }
    }
}
