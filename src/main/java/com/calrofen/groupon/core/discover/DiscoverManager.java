/*
 * Builds GET requests for the discover module and turns each reply into a typed result. Every
 * public request goes through params() and send(), which tag the task with an id and dispatch it
 * with this manager as the callback. onTaskDone then picks a parser from that id and stores the
 * parsed object on the task. Several public methods are plain aliases of one request. Every share
 * list or detail uses TASK_SHARES. One static instance is shared until release() drops it.
 */
package com.calrofen.groupon.core.discover;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.a.DiscoverOptions;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.discover.feed.TopicDetail;
import com.calrofen.groupon.core.discover.feed.TopicList;

import java.util.ArrayList;

/**
 * 发现模块的网络请求：筛选项、发现列表、分享详情、用户相册、话题、点赞和消息提示。
 * 所有分享列表（发现、话题、相册、详情）都以 5652 返回 DiscoverDetailResponse。
 */
public class DiscoverManager implements TaskCallback {

    /**
     * These ids are also the keys onTaskDone switches on. TASK_PRAISE has no case there, so praise
     * replies are parsed as a plain BaseResult.
     */
    public static final int TASK_TOPIC_LIST = 5634;
    public static final int TASK_OPTIONS = 5651;
    public static final int TASK_SHARES = 5652;
    public static final int TASK_PRAISE = 5653;
    public static final int TASK_TOPIC_DETAIL = 5654;
    public static final int TASK_NOTIFY = 5656;

    private static DiscoverManager instance;

    /**
     * Double-checked creation: the outer check skips locking once an instance exists. The check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static DiscoverManager getInstance() {
        if (instance == null) {
            synchronized (DiscoverManager.class) {
                if (instance == null) {
                    instance = new DiscoverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 释放单例，下次 getInstance 重新创建
     */
    public void release() {
        // Only the static reference is cleared: code holding the old instance can keep using it,
        // and tasks already sent still hold it as their callback.
        instance = null;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        JsonResponse result;
        switch (task.taskId) {
            case TASK_TOPIC_LIST:
                result = new TopicList();
                break;
            case TASK_OPTIONS:
                result = new DiscoverOptions();
                break;
            case TASK_SHARES:
                result = new DiscoverDetailResponse();
                break;
            case TASK_TOPIC_DETAIL:
                result = new TopicDetail();
                break;
            case TASK_NOTIFY:
                result = new NotifyResult();
                break;
            default:
                result = new BaseResult();
                break;
        }
        // A parse failure is only printed. The task still receives the result object, with
        // whatever fields were filled before the exception.
        try {
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(result);
    }

    /**
     * Every request is a GET to ApiConfig.apiPath. The task id chosen by the caller is what later
     * selects the parser in onTaskDone.
     */
    private void send(int taskId, RequestParams params, ResponseListener listener) {
        NetTask task = new NetTask(taskId, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * Every request starts from these two keys, _c and _a, handed to c with the caller's strings,
     * for example "zz" and "discoverList".
     */
    private static RequestParams params(String c, String a) {
        RequestParams params = new RequestParams();
        params.c("_c", c);
        params.c("_a", a);
        return params;
    }

    private static String cityId() {
        // getCity() must return non-null here, or the call throws NullPointerException before any
        // request is built.
        return ZzApp.getInstance().getCity().id;
    }

    /**
     * 发现页三个下拉框的选项
     */
    public void requestOptions(ResponseListener listener) {
        RequestParams params = params("zz", "discoverOptions");
        params.c("city", cityId());
        send(TASK_OPTIONS, params, listener);
    }

    /**
     * 相册消息的未读数和最近一条的头像
     */
    public void requestNotify(ResponseListener listener) {
        send(TASK_NOTIFY, params("zz", "shareMessageTip"), listener);
    }

    /**
     * 发现页列表：type 为时间/类型筛选项，regionId 区域，categoryId 分类
     */
    public void requestDiscover(ResponseListener listener, String type, String regionId, String categoryId, int page) {
        // type arrives as text and is parsed to int, so a non-numeric value throws
        // NumberFormatException and no request is sent. groupId and topicId go out empty: type "2"
        // with region "r" equals loadDiscover(listener, "", page, "r", categoryId, "", 2).
        loadDiscover(listener, "", page, regionId, categoryId, "", Integer.parseInt(type));
    }

    /**
     * 某个分类（groupId）或话题下的分享，type 0 图文、2 视频
     */
    public void loadDiscover(ResponseListener listener, String groupId, int page, String regionId,
                             String categoryId, String topicId, int type) {
        RequestParams params = params("zz", "discoverList");
        params.c("city", cityId());
        // Null ids are replaced with "", so every filter key is present in each discoverList
        // request.
        params.c("groupId", groupId == null ? "" : groupId);
        params.c("regionId", regionId == null ? "" : regionId);
        params.c("categoryId", categoryId == null ? "" : categoryId);
        params.c("topicId", topicId == null ? "" : topicId);
        params.c("type", String.valueOf(type));
        params.c("page", String.valueOf(page));
        send(TASK_SHARES, params, listener);
    }

    public void requestDiscoverList(ResponseListener listener, String groupId, int page, String regionId,
                                    String categoryId, String topicId, int type) {
        // Identical to loadDiscover.
        loadDiscover(listener, groupId, page, regionId, categoryId, topicId, type);
    }

    /**
     * 一条分享的详情
     */
    public void requestShareDetail(ResponseListener listener, String shareId) {
        RequestParams params = params("zz", "shareDetail");
        params.c("shareId", shareId);
        // The detail reply is sent as TASK_SHARES, so it is parsed by DiscoverDetailResponse, the
        // same type used for list replies.
        send(TASK_SHARES, params, listener);
    }

    /**
     * loadShare and loadDetail both send the same shareDetail request as requestShareDetail.
     */
    public void loadShare(ResponseListener listener, String shareId) {
        requestShareDetail(listener, shareId);
    }

    public void loadDetail(ResponseListener listener, String shareId) {
        requestShareDetail(listener, shareId);
    }

    /**
     * 某个用户发布的分享
     */
    public void requestAlbum(ResponseListener listener, String userId, int page) {
        // Album pages use _c "user" instead of "zz" and are keyed by shareUserId. loadUserShares
        // and loadDynamics below send this same request.
        RequestParams params = params("user", "userShares");
        params.c("shareUserId", userId);
        params.c("page", String.valueOf(page));
        send(TASK_SHARES, params, listener);
    }

    public void loadUserShares(ResponseListener listener, String userId, int page) {
        requestAlbum(listener, userId, page);
    }

    public void loadDynamics(ResponseListener listener, String userId, int page) {
        requestAlbum(listener, userId, page);
    }

    /**
     * 话题详情
     */
    public void requestTopicDetail(ResponseListener listener, String topicId) {
        RequestParams params = params("zz", "topicDetail");
        params.c("topicId", topicId);
        send(TASK_TOPIC_DETAIL, params, listener);
    }

    /**
     * 给分享点赞
     */
    public void praise(ResponseListener listener, String shareId) {
        RequestParams params = params("user", "praise");
        params.c("shareId", shareId);
        // Praise replies get only BaseResult parsing, through the default case in onTaskDone.
        send(TASK_PRAISE, params, listener);
    }

    /**
     * 相册消息提示
     */
    public static class NotifyResult extends JsonResponse {
        public int count;
        public String avatarUrl;

        @Override
        public void parseData(JsonObject data) throws ParseException {
            // The count falls back from "count" to "messageCount" and then to 0, so either reply
            // shape fills it.
            count = data.optInt("count", data.optInt("messageCount", 0));
            avatarUrl = data.optString("avatarUrl", "");
        }
    }

    /**
     * 分享列表或详情。详情返回时 details 与 items 内容相同。
     */
    public static class DiscoverDetailResponse extends JsonResponse {
        public ArrayList<DiscoverDetail> items = new ArrayList<>();
        public ArrayList<DiscoverDetail> details = new ArrayList<>();

        @Override
        public void parseData(JsonObject data) throws ParseException {
            // List replies may name the array "items" or "shares", and "items" wins when both
            // exist. A reply with neither leaves items empty.
            JsonArray arr = data.has("items") ? data.getJsonArray("items") : data.optJsonArray("shares");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                items.add(DiscoverDetail.from(arr.getJsonObject(i)));
            }
            arr = data.optJsonArray("details");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                details.add(DiscoverDetail.from(arr.getJsonObject(i)));
            }
            // A reply without a "details" array reuses items, so both lists then hold the same
            // DiscoverDetail objects. For example, three shares and no details gives a details
            // size of 3, sharing references with items.
            if (details.isEmpty()) {
                details.addAll(items);
            }
        }
    }

    /**
     * 一条分享。type 0 文字、1 图片、2 视频。
     */
    public static class DiscoverDetail {
        public String shareId;
        public String userId;
        public String nickname;
        public String avatarUrl;
        public String level;
        public String title;
        public String content;
        public int type;
        public String coverUrl;
        public String videoUrl;
        public ArrayList<String> images = new ArrayList<>();
        public String time;
        public String location;
        public ArrayList<String> tags = new ArrayList<>();
        /** 点赞数和是否已赞（1 已赞） */
        public String loveCount;
        public int loveTotal;
        /** 收藏数和是否已收藏（1 已收藏） */
        public String collectCount;
        public int collectTotal;
        public String commentCount;
        public ArrayList<RecommendItem> recommendItems = new ArrayList<>();
        /** 美食笔记的各段 */
        public ArrayList<com.calrofen.groupon.core.publish.foodnotes.FoodNote> items = new ArrayList<>();

        public static DiscoverDetail from(JsonObject obj) throws ParseException {
            DiscoverDetail d = new DiscoverDetail();
            // Each field tries the primary key first and an alternative name second, then a
            // default; shareId, for instance, comes from "shareId", else "id", else "".
            d.shareId = obj.optString("shareId", obj.optString("id", ""));
            d.userId = obj.optString("userId", "");
            d.nickname = obj.optString("userNick", obj.optString("nickname", ""));
            d.avatarUrl = obj.optString("userAvatar", obj.optString("avatarUrl", ""));
            // Defaults are "1" for level and "0" for the count strings. The praised flag reads
            // "isPraised" before "loveTotal", and the collected flag reads "collectStatus" before
            // "collectTotal".
            d.level = obj.optString("userLevel", obj.optString("level", "1"));
            d.title = obj.optString("title", "");
            d.content = obj.optString("content", "");
            d.type = obj.optInt("type", 0);
            d.coverUrl = obj.optString("coverUrl", "");
            d.videoUrl = obj.optString("videoUrl", "");
            d.time = obj.optString("addTimeStr", obj.optString("time", ""));
            d.location = obj.optString("location", obj.optString("poiName", ""));
            d.loveCount = obj.optString("loveCount", obj.optString("praiseCount", "0"));
            d.loveTotal = obj.optInt("isPraised", obj.optInt("loveTotal", 0));
            d.collectCount = obj.optString("collectCount", "0");
            d.collectTotal = obj.optInt("collectStatus", obj.optInt("collectTotal", 0));
            d.commentCount = obj.optString("commentCount", "0");
            // A missing array adds nothing, so images, tags, items and recommendItems are empty
            // lists, never null, for any parsed share.
            JsonArray arr = obj.optJsonArray("images");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                d.images.add(arr.getString(i));
            }
            arr = obj.optJsonArray("tags");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                d.tags.add(arr.getString(i));
            }
            arr = obj.optJsonArray("items");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                d.items.add(com.calrofen.groupon.core.publish.foodnotes.FoodNote.from(arr.getJsonObject(i)));
            }
            // Recommend entries keep only shareId, title and imageUrl, each defaulting to "".
            arr = obj.optJsonArray("recommendItems");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JsonObject item = arr.getJsonObject(i);
                RecommendItem recommend = new RecommendItem();
                recommend.shareId = item.optString("shareId", "");
                recommend.title = item.optString("title", "");
                recommend.imageUrl = item.optString("imageUrl", "");
                d.recommendItems.add(recommend);
            }
            return d;
        }

        /**
         * 美食笔记详情底部推荐的另一条分享
         */
        public static class RecommendItem {
            public String shareId;
            public String title;
            public String imageUrl;
        }
    }
}
