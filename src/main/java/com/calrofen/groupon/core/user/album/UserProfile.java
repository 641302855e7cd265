/*
 * Response model for a user's profile. parseData copies ten keys from the given JSON object into
 * public string fields. Counts, level and the attention flag are all kept as strings, so callers
 * must convert them themselves.
 */
package com.calrofen.groupon.core.user.album;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;

public final class UserProfile extends JsonResponse {
    public String userId;
    public String userNick;
    public String userLevel;
    public String userAvatar;
    public String shareCount;
    public String userCenterImage;
    public String attentionCount;
    public String fansCount;
    public String isAttention;
    public String userSignature;

    @Override
    public void parseData(JsonObject json) throws ParseException {
        userId = json.getString("userId");
        userNick = json.getString("userNick");
        userLevel = json.getString("userLevel");
        userAvatar = json.getString("userAvatar");
        shareCount = json.getString("shareCount");
        userCenterImage = json.getString("userCenterImage");
        attentionCount = json.getString("attentionCount");
        fansCount = json.getString("fansCount");
        isAttention = json.getString("isAttention");
        userSignature = json.getString("userSignature");
    }
}
