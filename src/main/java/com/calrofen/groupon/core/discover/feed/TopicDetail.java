/*
 * Holds one topic's details and copies eleven string values from the JSON object into fields of
 * the same names.
 */
package com.calrofen.groupon.core.discover.feed;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;

/**
 * 话题详情
 */
public final class TopicDetail extends JsonResponse {
    public String topicId;
    public String title;
    public String bigImage;
    public String smallImage;
    public String topicUrl;
    public String content;
    public String shareCount;
    public String userId;
    public String userAvatar;
    public String addTimeStr;
    public String userNick;

    @Override
    public final void parseData(JsonObject data) throws ParseException {
        topicId = data.getString("topicId");
        title = data.getString("title");
        bigImage = data.getString("bigImage");
        smallImage = data.getString("smallImage");
        topicUrl = data.getString("topicUrl");
        content = data.getString("content");
        // Counts and times are kept as the strings received; no number or date parsing is done
        // here.
        shareCount = data.getString("shareCount");
        userId = data.getString("userId");
        userAvatar = data.getString("userAvatar");
        addTimeStr = data.getString("addTimeStr");
        userNick = data.getString("userNick");
    }
}
