/*
 * Parses one page of comments from a JSON response into Comment objects, accepting two naming
 * schemes for the array and for most fields. parseData copies the base response's result code and
 * keeps page at 1 when the response has no page. It then appends each parsed entry to the comments
 * list.
 */
package com.calrofen.groupon.core.merchant.theme.comment;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页评论（share/commentDetail，商家的用户评价 zz/merchantShare）。page 为这一页的页码：按目标评论请求时是目标评论所在的页。
 */
public class CommentList extends JsonResponse {

    /**
     * Stays -1 until parseData copies resultCode in.
     */
    public int code = -1;
    public int page = 1;
    public List<Comment> comments = new ArrayList<>();

    /** 一条评论；replyUserId/replyNick 为被回复的人，顶层评论时为空 */
    public static class Comment {
        public String commentId;
        public String userId;
        public String nick;
        public String avatar;
        public String content;
        public String replyUserId;
        public String replyNick;
        public String time;
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        if (data.has("page")) {
            page = data.getInt("page");
        }
        // Prefers the "comments" array and falls back to "items"; if neither exists, the list is
        // left unchanged.
        String key = data.has("comments") ? "comments" : "items";
        if (data.has(key)) {
            JsonArray arr = data.getJsonArray(key);
            // Entries are appended to whatever the list already holds rather than replacing it.
            for (int i = 0; i < arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                Comment comment = new Comment();
                // For each field the first key is read when present; otherwise the alternate key
                // (id, userNick, userAvatar, replyToId, replyToName, addTime) goes through
                // getString. userId and content have only one key.
                comment.commentId = obj.has("commentId") ? obj.getString("commentId") : getString(obj, "id");
                comment.userId = getString(obj, "userId");
                comment.nick = obj.has("nick") ? obj.getString("nick") : getString(obj, "userNick");
                comment.avatar = obj.has("avatar") ? obj.getString("avatar") : getString(obj, "userAvatar");
                comment.content = getString(obj, "content");
                comment.replyUserId = obj.has("replyUserId") ? obj.getString("replyUserId") : getString(obj, "replyToId");
                comment.replyNick = obj.has("replyNick") ? obj.getString("replyNick") : getString(obj, "replyToName");
                comment.time = obj.has("time") ? obj.getString("time") : getString(obj, "addTime");
                comments.add(comment);
            }
        }
    }
}
