/*
 * Holds one album message read from a JSON object. from() copies seven string fields by key, so
 * the object never needs a constructor call with arguments.
 */
package com.calrofen.groupon.common.bean.timeline.album;

import com.calrofen.groupon.common.json.JsonObject;

/**
 * 一条相册消息：谁评论或赞了我的哪条分享
 */
public class AlbumMessage {

    public String avatarUrl;
    public String userName;
    public String content;
    public String imageUrl;
    public String time;
    public String shareId;
    public String commentId;

    /**
     * Each key is read on its own and a missing key gives "". One absent field never fails the
     * whole message, and no field is null after this returns.
     */
    public static AlbumMessage from(JsonObject obj) {
        AlbumMessage message = new AlbumMessage();
        message.avatarUrl = obj.optString("avatarUrl", "");
        message.userName = obj.optString("userName", "");
        message.content = obj.optString("content", "");
        message.imageUrl = obj.optString("imageUrl", "");
        message.time = obj.optString("time", "");
        message.shareId = obj.optString("shareId", "");
        message.commentId = obj.optString("commentId", "");
        return message;
    }
}
