/*
 * Response type that exposes a users list of ChatUserEntry, an inner class with only a private
 * constructor; the list is created empty when the payload object is built.
 */
package com.calrofen.groupon.core.user.mychat;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;

import java.util.ArrayList;

public final class ChatUserListPayload extends JsonResponse
{
    public ArrayList<ChatUserEntry> users = new ArrayList<>();

    @Override
    public final void parseData(JsonObject object) throws ParseException
    {
    }

    public final class ChatUserEntry
    {
        private ChatUserEntry()
        {
        }
    }
}
