/*
 * Parses a discover feed response into three lists: video shares, topics and share groups.
 * parseData checks each key. For each element of a present array, it builds the matching inner
 * object, lets that object read its own string fields and appends it. A missing key leaves its
 * list empty. The lists start empty and are never cleared, so parsing into the same object twice
 * appends the items again.
 */
package com.calrofen.groupon.core.discover.feed;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.common.exception.ParseException;

import java.util.ArrayList;

/**
 * 发现公众的网络数据结构
 */
public final class DiscoverFeed extends JsonResponse {
    public ArrayList<VideoShare> videoShares = new ArrayList<>();
    public ArrayList<FeedTopic> topics = new ArrayList<>();
    public ArrayList<ShareGroup> shareGroups = new ArrayList<>();

    /**
     * The inner classes are not static, so each instance is tied to the DiscoverFeed that created
     * it.
     */
    public final class VideoShare extends JsonResponse {
        public String userAvatar;

        @Override
        public final void parseData(JsonObject data) throws ParseException {
            userAvatar = data.getString("userAvatar");
        }
    }

    public final class FeedTopic extends JsonResponse {
        public String id;
        public String title;
        public String smallImage;
        @Override
        public final void parseData(JsonObject data) throws ParseException {
            id = data.getString("id");
            title = data.getString("title");
            smallImage = data.getString("smallImage");
        }
    }

    public final class ShareGroup extends JsonResponse {
        public String groupId;
        public String groupName;
        public String image;

        @Override
        public final void parseData(JsonObject data) throws ParseException {
            groupId = data.getString("groupId");
            groupName = data.getString("groupName");
            image = data.getString("image");
        }
    }

    @Override
    public final void parseData(JsonObject data) throws ParseException {
        // Example: a body with two topics and no "videoShares" key yields two FeedTopic items and
        // an empty videoShares list.
        if (data.has("videoShares")) {
            JsonArray arr = data.getJsonArray("videoShares");
            for (int i=0; i<arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                VideoShare vshare = new VideoShare();
                vshare.parseData(obj);
                videoShares.add(vshare);
            }
        }

        if (data.has("topics")) {
            JsonArray arr = data.getJsonArray("topics");
            for (int i=0; i<arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                FeedTopic topic = new FeedTopic();
                topic.parseData(obj);
                topics.add(topic);
            }
        }

        if (data.has("shareGroups")) {
            // This key is read with optJsonArray, while the other two keys use getJsonArray.
            JsonArray arr = data.optJsonArray("shareGroups");
            for (int i=0; i<arr.length(); i++) {
                JsonObject obj = arr.getJsonObject(i);
                ShareGroup group = new ShareGroup();
                group.parseData(obj);
                shareGroups.add(group);
            }
        }
    }
}
