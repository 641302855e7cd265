/*
 * Builds a comment from JSON. commentId reads the commentId key and passes the id key's value as
 * its default. content defaults to an empty string.
 */
package com.calrofen.groupon.common.bean.timeline;

import com.calrofen.groupon.common.json.JsonObject;

import java.io.Serializable;

/**
 * 动态下的一条评论
 */
public class TimelineComment implements Serializable {

    public String commentId;
    public String content;

    public static TimelineComment from(JsonObject obj) {
        TimelineComment comment = new TimelineComment();
        comment.commentId = obj.optString("commentId", obj.optString("id", ""));
        comment.content = obj.optString("content", "");
        return comment;
    }
}
