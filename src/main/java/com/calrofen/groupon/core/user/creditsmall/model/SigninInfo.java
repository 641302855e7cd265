/*
 * Parsed sign-in reply. It copies the inherited result code, turns the signedIn flag into a
 * boolean, and reads the day count, the point values and the list of signed dates from the data
 * object.
 */
package com.calrofen.groupon.core.user.creditsmall.model;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到情况（签到 5637 和签到详情 5638 的回复）：今天是否已签到、累计签到天数、总积分、
 * 每次签到得的积分和签到过的日期（yyyy-MM-dd）。
 */
public class SigninInfo extends JsonResponse {

    /**
     * The default is -1 so that an object that was never parsed never looks like a success, since
     * callers treat 0 as success.
     */
    public int code = -1;
    public boolean signedIn;
    public String signDays;
    public String points;
    public String addPoints;
    public List<String> days = new ArrayList<String>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        code = resultCode;
        // signedIn is true only when the value is exactly 1. A missing key or any other number
        // gives false.
        signedIn = data.optInt("signedIn") == 1;
        // The day count and the total points default to "0" when they are missing. addPoints uses
        // optString's own default.
        signDays = data.optString("signDays", "0");
        points = data.optString("points", "0");
        addPoints = data.optString("addPoints");
        // The list is cleared first so that parsing the same object again replaces the dates
        // instead of adding to them. A missing "days" array leaves the list empty.
        days.clear();
        JsonArray array = data.optJsonArray("days");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                days.add(array.getString(i));
            }
        }
    }
}
