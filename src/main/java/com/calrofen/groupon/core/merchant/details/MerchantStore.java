/*
 * Holds the merchant detail currently on screen and fetches it. requestDetail sends a GET request
 * for task 258 with the merchant id and the device location. The dispatcher then calls onTaskDone
 * with the raw reply, which is parsed into a MerchantInfo. That object is set as the task's result
 * and, when its result code is 0, also kept in the shared info field. clear() drops the field, so
 * info reflects the last successful load since the last clear. MerchantInfo flattens the reply's
 * data object into fields and fills fallbacks for optional keys.
 */
package com.calrofen.groupon.core.merchant.details;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.bean.merchant.GoodsItem;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前打开的商家详情（内存中，详情页关闭时清空），并请求、解析商家详情（任务 258，zz/merchantDetail）。
 */
public final class MerchantStore implements TaskCallback {

    /**
     * Single shared store, created lazily by getInstance.
     */
    private static MerchantStore instance;

    /** 当前商家，未加载时为 null */
    public MerchantInfo info;

    /**
     * Returns the shared store, creating it on the first call; the null check repeated inside the
     * lock keeps two threads that both passed the outer check from each constructing one.
     */
    public static MerchantStore getInstance() {
        if (instance == null) {
            synchronized (MerchantStore.class) {
                if (instance == null) {
                    instance = new MerchantStore();
                }
            }
        }
        return instance;
    }

    public void clear() {
        info = null;
    }

    /** 请求商家详情，结果为 MerchantInfo（任务 258） */
    public void requestDetail(ResponseListener listener, String merchantId) {
        // Location can be null; lng and lat are then sent as empty strings rather than omitted.
        City location = ZzApp.getInstance().getLocationInfo();
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "merchantDetail");
        params.c("merchantId", merchantId);
        params.c("lng", location != null && location.longitude != null ? location.longitude : "");
        params.c("lat", location != null && location.latitude != null ? location.latitude : "");
        // Passing this as the callback routes the raw reply to onTaskDone for parsing before the
        // listener receives the result.
        NetTask task = new NetTask(258, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        // Replies with any other task id get no result here.
        if (task.taskId == 258) {
            MerchantInfo merchantInfo = new MerchantInfo();
            try {
                // A ParseException is only logged; merchantInfo is still set as the task result
                // below, so the listener receives an object either way and has to check its result
                // code.
                merchantInfo.parse(response);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only a reply with resultCode 0 replaces info, so a failed reload keeps the
            // previously stored merchant.
            if (merchantInfo.resultCode == 0) {
                info = merchantInfo;
            }
            task.setResult(merchantInfo);
        }
    }

    /** 商家详情 */
    public static final class MerchantInfo extends JsonResponse {
        public String name;
        public String imageUrl;
        /**
         * Starts as an empty list, so it can be iterated when the reply has no images key.
         */
        public List<String> images = new ArrayList<>();
        public String address;
        public String phone;
        public String price;
        public String score;
        public String lng;
        public String lat;
        public String introduction;
        public String shareTitle;
        public String shareImage;
        public String collectCount;
        public int collectStatus;
        public String loveCount;
        public int loveStatus;
        public String commentCount;
        public List<GoodsItem> goodsList = new ArrayList<>();

        @Override
        public void parseData(JsonObject data) throws ParseException {
            name = getString(data, "name");
            imageUrl = getString(data, "imageUrl");
            if (data.has("images")) {
                images = readStrings(data, "images");
            }
            address = getString(data, "address");
            phone = getString(data, "phone");
            // avgPrice takes priority, and price is read only when avgPrice is absent; for example
            // {"price":"35"} gives price "35".
            price = data.has("avgPrice") ? data.getString("avgPrice") : getString(data, "price");
            score = getString(data, "score");
            lng = getString(data, "lng");
            lat = getString(data, "lat");
            introduction = getString(data, "introduction");
            shareTitle = getString(data, "shareTitle");
            // A missing shareImage falls back to the imageUrl parsed above, so this line must stay
            // after that one.
            shareImage = data.has("shareImage") ? data.getString("shareImage") : imageUrl;
            // Counters are kept as strings and default to "0" when absent; the status ints below
            // default to 0.
            collectCount = data.has("collectCount") ? data.getString("collectCount") : "0";
            collectStatus = data.has("collectStatus") ? data.getInt("collectStatus") : 0;
            loveCount = data.has("loveCount") ? data.getString("loveCount") : "0";
            loveStatus = data.has("loveStatus") ? data.getInt("loveStatus") : 0;
            commentCount = data.has("commentCount") ? data.getString("commentCount") : "0";
            // goodsList is appended to, not replaced, so an instance should be parsed only once;
            // onTaskDone creates a fresh MerchantInfo for every reply.
            if (data.has("goodsList")) {
                JsonArray arr = data.getJsonArray("goodsList");
                for (int i = 0; i < arr.length(); i++) {
                    goodsList.add(GoodsItem.from(arr.getJsonObject(i)));
                }
            }
        }

        /**
         * Serialises the wrapper object back to text, re-parses it with org.json, and collects
         * each element through optString, which turns non-string elements into text. A missing or
         * non-array key, or a JSONException, yields an empty list instead of an exception.
         */
        private static List<String> readStrings(JsonObject data, String key) {
            List<String> list = new ArrayList<>();
            try {
                org.json.JSONArray arr = new org.json.JSONObject(data.toString()).optJSONArray(key);
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(arr.optString(i));
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
    }
}
