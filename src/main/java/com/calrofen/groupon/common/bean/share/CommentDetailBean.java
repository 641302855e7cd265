/*
 * Parses a page of comments. Each element of the comments array becomes a TimelineComment through
 * TimelineComment.from.
 */
package com.calrofen.groupon.common.bean.share;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.bean.timeline.TimelineComment;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页评论（share/commentDetail、user/articleComments）
 */
public class CommentDetailBean extends JsonResponse {

    public List<TimelineComment> comments = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        JsonArray arr = data.optJsonArray("comments");
        // The null check in the loop condition skips the loop when the comments array is absent,
        // without a separate if.
        for (int i = 0; arr != null && i < arr.length(); i++) {
            comments.add(TimelineComment.from(arr.getJsonObject(i)));
        }
    }
}
