/*
 * Holds the points-history record type. PointsRecord.from reads each record with optString and
 * normalizes both point values to plain number text.
 */
package com.calrofen.groupon.common.bean.points;

import com.calrofen.groupon.common.json.JsonObject;

/**
 * 积分明细。
 */
public class PointsBean {

    /**
     * 一条积分记录：图片、说明、积分变化（数字文本，正数为获得）、时间、额外积分（没有时为"0"）及其说明。
     */
    public static class PointsRecord {
        public String imageUrl;
        public String content;
        public String points;
        public String time;
        public String extraPoints;
        public String subContent;

        public static PointsRecord from(JsonObject json) {
            PointsRecord r = new PointsRecord();
            r.imageUrl = json.optString("imageUrl");
            r.content = json.optString("content");
            // 列表自己给正数加"+"
            String points = json.optString("points", "0").trim();
            r.points = points.startsWith("+") ? points.substring(1) : points;
            r.time = json.optString("time");
            String extra = json.optString("extraPoints", "0").trim();
            // A present but blank extraPoints still ends up as "0" after trimming.
            r.extraPoints = extra.length() == 0 ? "0" : extra;
            r.subContent = json.optString("subContent");
            return r;
        }
    }
}
