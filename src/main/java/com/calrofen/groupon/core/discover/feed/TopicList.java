/*
 * Parses a topic list response. Each element of the "topics" array becomes a TopicItem, which
 * reads its own id, title, small image and share count, and items are appended in array order. A
 * missing "topics" key leaves the list empty.
 */
package com.calrofen.groupon.core.discover.feed;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.common.exception.ParseException;

import java.util.ArrayList;

/**
 * 话题列表
 */
public final class TopicList extends JsonResponse {
    public ArrayList<TopicItem> topics = new ArrayList<>();

    /**
     * Not static, so each item is created through the enclosing TopicList instance.
     */
    public final class TopicItem extends JsonResponse{
        public String topicId;
        public String title;
        public String smallImage;
        public String shareCount;

        @Override
        public final void parseData(JsonObject data) throws ParseException {
            topicId = data.getString("topicId");
            title = data.getString("title");
            smallImage = data.getString("smallImage");
            shareCount = data.getString("shareCount");
        }
    }

    @Override
    public final void parseData(JsonObject data) throws ParseException {
        if (data.has("topics")) {
            JsonArray arr = data.getJsonArray("topics");
            for (int i=0; i<arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                // Items are appended and the list is never cleared, so it keeps whatever an
                // earlier parse added.
                TopicItem topic = new TopicItem();
                topic.parseData(obj);
                topics.add(topic);
            }
        }
    }
}
