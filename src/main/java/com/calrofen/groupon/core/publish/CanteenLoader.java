/*
 * Builds GET requests against ApiConfig.apiPath and hands them to RequestDispatcher, acting as the
 * TaskCallback that turns each raw response into a typed result. The task id set at request time
 * is the only thing that tells onTaskDone which parser to use. A new request type therefore needs
 * both a new id and a branch there. One shared instance is kept, and release drops it so the next
 * getInstance builds a fresh one.
 */
package com.calrofen.groupon.core.publish;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.canteen.CanteenListBean;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.bean.publish.DishList;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.core.publish.model.StickerConfig;

/**
 * 餐厅（商户）加载：按定位所在城市和经纬度分页请求附近的餐厅（task 769，zz/shareMerchant），
 * 回复解析为 CanteenListBean；贴纸配置（task 772，zz/paster）解析为 StickerConfig；
 * 一家餐厅的菜（task 770，zz/merchantDetail 的菜品）解析为 DishList。
 * 结果交给请求方的 onResponse。
 */
public final class CanteenLoader implements TaskCallback {

    public static final int TASK_NEARBY_CANTEENS = 769;
    public static final int TASK_STICKERS = 772;
    public static final int TASK_DISHES = 770;

    /**
     * Read and written only inside the two synchronized static methods, under the class lock.
     */
    private static CanteenLoader instance;

    public static synchronized CanteenLoader getInstance() {
        if (instance == null) {
            instance = new CanteenLoader();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    /**
     * 附近的餐厅，第 page 页（从 1 开始）
     */
    public void loadNearbyCanteens(ResponseListener listener, int page) {
        // Uses whatever location the app last stored; city name, longitude and latitude go into
        // the query as given.
        City location = ZzApp.getInstance().getLocationInfo();
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "shareMerchant");
        params.c("cityName", location.cityName);
        params.c("lng", location.longitude);
        params.c("lat", location.latitude);
        // Page numbers are sent as decimal strings, e.g. page 2 becomes "2".
        params.c("page", String.valueOf(page));
        // Passing this as the callback routes the raw response back to onTaskDone.
        NetTask task = new NetTask(TASK_NEARBY_CANTEENS, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 一家餐厅的菜（商户详情里的菜品列表）
     */
    public void loadDishes(ResponseListener listener, String merchantId) {
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "merchantDetail");
        params.c("merchantId", merchantId);
        NetTask task = new NetTask(TASK_DISHES, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * load and loadCanteens are plain aliases of loadNearbyCanteens with the same arguments.
     */
    public void load(ResponseListener listener, int page) {
        loadNearbyCanteens(listener, page);
    }

    public void loadCanteens(ResponseListener listener, int page) {
        loadNearbyCanteens(listener, page);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        // Any id other than the sticker or dish ids, including the nearby-canteen id, is parsed as
        // a CanteenListBean.
        JsonResponse result = task.taskId == TASK_STICKERS ? new StickerConfig()
                : task.taskId == TASK_DISHES ? new DishList() : new CanteenListBean();
        try {
            // A ParseException is only logged. The result object is still set on the task, so the
            // listener receives whatever was parsed before the failure.
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(result);
    }
}
