/*
 * Holds one user post and fills it from JSON through fill, which parseData calls for a detail
 * response and from calls for list elements. Many fields read a primary key and pass a secondary
 * key's value as the default. The detail-screen fields userIcon, usefulCount and usefulFlag are
 * copies of avatar, likeCount and likeState. fill clears images and comments before refilling
 * them.
 */
package com.calrofen.groupon.common.bean.timeline;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态（用户发布的分享）。列表页读 avatar/likeCount/likeState，详情页读 userIcon/usefulCount/usefulFlag，
 * 两组字段取自同一份数据。
 */
public class TimelineItem extends JsonResponse implements Serializable {

    public String id;
    public String avatar;
    public String userIcon;
    public String userId;
    public String userName;
    public String content;
    public String date;
    public String location;
    public String merchantId;
    public String merchantName;
    public String merchantScore;
    public String level;
    /** 0 正常；详情请求失败时为服务器的返回码 */
    public int status;
    public int usefulFlag;
    public int likeState;
    public int commentCount;
    public int likeCount;
    public int usefulCount;
    public List<String> images = new ArrayList<>();
    public List<TimelineComment> comments = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // status prefers the data's own status key and otherwise takes the inherited resultCode.
        // It is set here because fill never touches it.
        status = data.has("status") ? data.getInt("status") : resultCode;
        fill(this, data);
    }

    /**
     * Items built through from leave status at the int default of 0.
     */
    public static TimelineItem from(JsonObject obj) throws ParseException {
        TimelineItem item = new TimelineItem();
        fill(item, obj);
        return item;
    }

    /**
     * Within each optString pair, the outer key takes precedence. For example, shareId wins over
     * id, and userAvatar wins over avatar.
     */
    static void fill(TimelineItem item, JsonObject obj) throws ParseException {
        item.id = obj.optString("shareId", obj.optString("id", ""));
        item.userId = obj.optString("userId", "");
        item.avatar = obj.optString("userAvatar", obj.optString("avatar", ""));
        // The copy must come after avatar is read; placed earlier, it would copy null. The same
        // holds for usefulCount and usefulFlag below.
        item.userIcon = item.avatar;
        item.userName = obj.optString("userName", obj.optString("userNick", ""));
        item.content = obj.optString("content", "");
        item.date = obj.optString("addTimeStr", obj.optString("date", ""));
        item.location = obj.optString("location", obj.optString("poiName", ""));
        item.merchantId = obj.optString("merchantId", "");
        item.merchantName = obj.optString("merchantName", "");
        item.merchantScore = obj.optString("merchantScore", "");
        // level defaults to "1" when neither userLevel nor level is present. A post with only
        // level "3" gets "3".
        item.level = obj.optString("userLevel", obj.optString("level", "1"));
        // praiseCount takes precedence over likeCount, and with neither key the count is 0.
        item.likeCount = obj.optInt("praiseCount", obj.optInt("likeCount", 0));
        item.usefulCount = item.likeCount;
        item.likeState = obj.optInt("isPraised", obj.optInt("likeState", 0));
        item.usefulFlag = item.likeState;
        item.commentCount = obj.optInt("commentCount", 0);
        // Clearing first means a refill of the same item replaces its images instead of
        // duplicating them.
        item.images.clear();
        JsonArray arr = obj.optJsonArray("images");
        // The null check in the loop condition skips the loop when images is absent.
        for (int i = 0; arr != null && i < arr.length(); i++) {
            item.images.add(arr.getString(i));
        }
        item.comments.clear();
        arr = obj.optJsonArray("comments");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            item.comments.add(TimelineComment.from(arr.getJsonObject(i)));
        }
    }
}
