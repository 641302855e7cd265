/*
 * Parses the personal centre reply into flat public fields. The result code and message come from
 * the base class, and each remaining field is read from one key through the inherited
 * getString/getInt helpers.
 */
package com.calrofen.groupon.common.bean.user;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 个人中心（1285）：背景、最近收藏、未读消息数、签到状态、积分、相册/关注/粉丝数和等级。
 */
public class UserCenterInfo extends JsonResponse {

    /**
     * Stays -1 until parseData copies resultCode into it.
     */
    public int code = -1;
    public String message;
    public String backgroundUrl;
    public String collectionTitle;
    public String collectionSubtitle;
    public String collectionCover;
    public String collectionAvatar;
    public String unreadMessages;
    /**
     * signedIn is the only field read as an int. Points, counts and level are kept as the strings
     * the reply carries.
     */
    public int signedIn;
    public String points;
    public String albumNum;
    public String attentionNum;
    public String fansNum;
    public String level;

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        message = resultMessage;
        backgroundUrl = getString(data, "backgroundUrl");
        collectionTitle = getString(data, "collectionTitle");
        collectionSubtitle = getString(data, "collectionSubtitle");
        collectionCover = getString(data, "collectionCover");
        collectionAvatar = getString(data, "collectionAvatar");
        // Kept as a string like the other counters, so callers must parse it before doing any
        // arithmetic.
        unreadMessages = getString(data, "unreadMessages");
        signedIn = getInt(data, "signedIn");
        points = getString(data, "points");
        albumNum = getString(data, "albumNum");
        attentionNum = getString(data, "attentionNum");
        fansNum = getString(data, "fansNum");
        level = getString(data, "level");
    }
}
