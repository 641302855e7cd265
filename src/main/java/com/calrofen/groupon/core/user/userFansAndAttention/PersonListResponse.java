/*
 * Parses a user-list reply into UserProfile rows. The array comes from personList when that key
 * exists, and from persons otherwise. Each item is read field by field with optString, filling
 * only the six listed fields.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.core.user.album.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表（关注/粉丝 5890 的 personList；搜索用户 5889 的同一种列表叫 persons）。
 * 每一项放进 UserProfile 的这几项：userId、userNick、userAvatar、userLevel、userSignature、isAttention。
 */
public class PersonListResponse extends JsonResponse {

    public List<UserProfile> personList = new ArrayList<UserProfile>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // Cleared first, so parsing again replaces the list instead of appending to it.
        personList.clear();
        JsonArray array = data.has("personList") ? data.optJsonArray("personList") : data.optJsonArray("persons");
        // When the chosen key holds no array, the list stays empty.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // 列表项只有这几项（没有主页的分享数、背景图等），不能用 UserProfile.parseData（它要求主页的全部字段）
            JsonObject item = array.getJsonObject(i);
            UserProfile person = new UserProfile();
            person.userId = item.optString("userId");
            person.userNick = item.optString("userNick");
            person.userAvatar = item.optString("userAvatar");
            person.userLevel = item.optString("userLevel");
            person.userSignature = item.optString("userSignature");
            // Falls back to "0", which the adapter shows as not followed.
            person.isAttention = item.optString("isAttention", "0");
            personList.add(person);
        }
    }
}
