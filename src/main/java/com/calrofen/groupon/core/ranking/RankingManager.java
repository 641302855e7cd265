/*
 * Builds and sends the two ranking GET requests, both with the city from ZzApp. It also receives
 * each raw response as the tasks' TaskCallback. onTaskDone picks the result type from the task id,
 * parses the text into it, and stores it on the task. A single instance is created lazily and can
 * be dropped with release.
 */
package com.calrofen.groupon.core.ranking;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.bean.common.RankingList;
import com.calrofen.groupon.common.bean.merchant.MerchantList;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

/**
 * 榜单请求：513 当前城市的榜单列表，514 一个榜单中的商家（按页，每页 10 个）。
 */
public class RankingManager implements TaskCallback {

    public static final int TASK_RANKING_LIST = 513;
    public static final int TASK_RANKING_MERCHANTS = 514;

    private static RankingManager instance;

    /**
     * The lock is taken only while the instance is still null.
     */
    public static RankingManager getInstance() {
        if (instance == null) {
            synchronized (RankingManager.class) {
                if (instance == null) {
                    instance = new RankingManager();
                }
            }
        }
        return instance;
    }

    /**
     * 释放单例，下次 getInstance 重新创建
     */
    public void release() {
        // Holders of the old instance can keep using it; the next getInstance call builds a new
        // one.
        instance = null;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        JsonResponse result;
        // Any id other than the two ranking tasks gets a BaseResult.
        switch (task.taskId) {
            case TASK_RANKING_LIST:
                result = new RankingList();
                break;
            case TASK_RANKING_MERCHANTS:
                result = new MerchantList();
                break;
            default:
                result = new BaseResult();
                break;
        }
        try {
            // A ParseException is only printed; setResult still runs with whatever the object
            // holds.
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(result);
    }

    /**
     * 当前城市的榜单
     */
    public void requestRankingList(ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "rankingList");
        // Both requests carry the current city id.
        params.c("city", ZzApp.getInstance().getCity().id);
        send(TASK_RANKING_LIST, params, listener);
    }

    /**
     * 一个榜单中的商家，距离按当前定位计算
     */
    public void requestRankingMerchants(ResponseListener listener, String rankId, int page) {
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "rankingMerchant");
        params.c("rankId", rankId);
        params.c("city", ZzApp.getInstance().getCity().id);
        City location = ZzApp.getInstance().getLocationInfo();
        // A missing location or coordinate is sent as an empty string rather than left out.
        params.c("lng", location == null || location.lng == null ? "" : location.lng);
        params.c("lat", location == null || location.lat == null ? "" : location.lat);
        // The page number goes out in decimal, for example "2".
        params.c("page", String.valueOf(page));
        send(TASK_RANKING_MERCHANTS, params, listener);
    }

    private void send(int taskId, RequestParams params, ResponseListener listener) {
        // Passing this manager as the callback sends each raw response through onTaskDone, while
        // the listener is handed to the same task.
        NetTask task = new NetTask(taskId, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }
}
