/*
 * Parses the points detail reply: the total points as a string, and one page of PointsRecord
 * entries in array order.
 */
package com.calrofen.groupon.common.bean.user.points;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.bean.points.PointsBean;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细（1298）：总积分和一页记录（每页10条）。
 */
public class PointsListResult extends JsonResponse {

    public int code = -1;
    public String points;
    public List<PointsBean.PointsRecord> records = new ArrayList<PointsBean.PointsRecord>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        // The total is read before the records, so it is set even when the records array is
        // missing.
        points = getString(data, "points");
        // Clearing means that parsing another page into the same object replaces the previous
        // records.
        records.clear();
        JsonArray array = data.optJsonArray("records");
        // A missing or non-array "records" leaves an empty list and is not treated as an error.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            records.add(PointsBean.PointsRecord.from(array.getJsonObject(i)));
        }
    }
}
