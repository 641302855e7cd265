/*
 * One entry of the message list, built from a JSON object by the static from method. Every field
 * is read with opt* calls, so missing keys give empty strings or 0 instead of errors.
 */
package com.calrofen.groupon.core.user.model;

import com.calrofen.groupon.common.json.JsonObject;

/**
 * 一条消息（消息列表 1286 的一项）。
 * type：0 动态的评论/回复，1 活动，2 资讯，3 系统通知，4 主题，5 关注。
 * 用户消息有发送者的头像、昵称、等级和图片；活动/系统消息有标题、活动说明和链接。
 */
public class UserMessage {

    public String msgId;
    public int type;
    public String title;
    public String time;
    public String content;
    /** 活动说明，填进 user_msg_activity_format_text */
    public String activityInfo;
    /** 活动说明后面另起一行的文字 */
    public String extraText;
    /** 活动页或资讯的地址 */
    public String url;
    public String headerImageUrl;
    /** 发送者等级，从1开始；0表示没有 */
    public int level;
    public String name;
    public String picUrl;
    public String shareId;
    public String commentId;
    /** 主题或资讯的id */
    public String targetId;

    /**
     * Absent keys fall back to the optString and optInt defaults. A message with no "type" key is
     * therefore treated as type 0.
     */
    public static UserMessage from(JsonObject json) {
        UserMessage m = new UserMessage();
        // msgId is read from "msgId" when present and falls back to the "id" key otherwise.
        m.msgId = json.optString("msgId", json.optString("id"));
        m.type = json.optInt("type");
        m.title = json.optString("title");
        m.time = json.optString("time");
        m.content = json.optString("content");
        m.activityInfo = json.optString("activityInfo");
        m.extraText = json.optString("extraText");
        m.url = json.optString("url");
        m.headerImageUrl = json.optString("headerImageUrl");
        m.level = json.optInt("level");
        m.name = json.optString("name");
        m.picUrl = json.optString("picUrl");
        m.shareId = json.optString("shareId");
        m.commentId = json.optString("commentId");
        m.targetId = json.optString("targetId");
        return m;
    }
}
