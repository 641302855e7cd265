/*
 * Parses one page of album messages into AlbumMessage objects, in array order. status takes the
 * base class's resultCode.
 */
package com.calrofen.groupon.common.bean.timeline.album;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页相册消息（zz/shareMessage）
 */
public class AlbumMessageList extends JsonResponse {

    public int status;
    public List<AlbumMessage> messages = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        status = resultCode;
        // A missing or non-array "messages" value yields null, and the loop condition treats that
        // as an empty page.
        JsonArray arr = data.optJsonArray("messages");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            // An element that is not an object throws ParseException, which stops the parse with
            // the earlier messages already added.
            messages.add(AlbumMessage.from(arr.getJsonObject(i)));
        }
    }
}
