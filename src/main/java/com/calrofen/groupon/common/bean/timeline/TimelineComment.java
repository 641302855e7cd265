package com.calrofen.groupon.common.bean.timeline;

import com.calrofen.groupon.common.json.ChatTextMessage;

import java.io.Serializable;

/**
 * 动态下的一条评论
 */
public class TimelineComment implements Serializable {

    public String commentId;
    public String userId;
    public String nick;
    public String avatar;
    public String content;
    public String replyUserId;
    public String replyNick;
    public String time;

    public static TimelineComment from(ChatTextMessage obj) {
        TimelineComment comment = new TimelineComment();
        comment.commentId = obj.optString("commentId", obj.optString("id", ""));
        comment.userId = obj.optString("userId", "");
        comment.nick = obj.optString("nick", obj.optString("userNick", ""));
        comment.avatar = obj.optString("avatar", obj.optString("userAvatar", ""));
        comment.content = obj.optString("content", "");
        comment.replyUserId = obj.optString("replyUserId", "0");
        comment.replyNick = obj.optString("replyNick", "");
        comment.time = obj.optString("time", obj.optString("addTime", ""));
        return comment;
    }
}
