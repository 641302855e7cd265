package com.calrofen.groupon.common.bean.merchant;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.ChatTextMessage;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家的用户评价一页（zz/merchantShare）。
 */
public class CommentList extends JsonResponse {

    public int code = -1;
    public List<Comment> comments = new ArrayList<>();

    public static class Comment {
        public String commentId;
        public String userId;
        public String nick;
        public String avatar;
        public String content;
        public String time;
    }

    @Override
    public void parseData(ChatTextMessage data) throws ParseException {
        code = resultCode;
        String key = data.has("comments") ? "comments" : "items";
        if (data.has(key)) {
            JsonArray arr = data.getJsonArray(key);
            for (int i = 0; i < arr.length(); i++) {
                ChatTextMessage obj = arr.getJsonObject(i);
                Comment comment = new Comment();
                comment.commentId = obj.has("commentId") ? obj.getString("commentId") : getString(obj, "id");
                comment.userId = getString(obj, "userId");
                comment.nick = obj.has("nick") ? obj.getString("nick") : getString(obj, "userNick");
                comment.avatar = obj.has("avatar") ? obj.getString("avatar") : getString(obj, "userAvatar");
                comment.content = getString(obj, "content");
                comment.time = obj.has("time") ? obj.getString("time") : getString(obj, "addTime");
                comments.add(comment);
            }
        }
    }
}
