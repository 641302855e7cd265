/*
 * Builds and dispatches GET requests for the merchant keyword search and the hot-search list, and
 * parses their responses. Each request is a NetTask tagged with an id, 6145 for search or 6146 for
 * hot search, and carries the caller's ResponseListener with this manager as its TaskCallback.
 * onTaskDone switches on that id, parses the result string into SearchMerchantList or
 * HotSearchBean and stores the bean on the task with setResult. City id and coordinates are read
 * from ZzApp's location info each time a request is built.
 */
package com.calrofen.groupon.core.merchant.search;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.search.HotSearchBean;
import com.calrofen.groupon.common.bean.search.SearchMerchantList;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

public class MerchantSearchManager implements TaskCallback {

    /**
     * Created eagerly at class load; getInstance builds a new one only after clearInstance has set
     * this field to null.
     */
    private static MerchantSearchManager instance = new MerchantSearchManager();

    /**
     * Rebuilds the instance lazily after clearInstance has run; the second null check inside the
     * class lock stops two racing callers from each creating a manager.
     */
    public static MerchantSearchManager getInstance() {
        if (instance == null) {
            synchronized (MerchantSearchManager.class) {
                if (instance == null) {
                    instance = new MerchantSearchManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTaskDone(String result, NetTask netTask) {
        // Task ids other than 6145 and 6146 fall through the switch, leaving the task's result
        // unset.
        switch (netTask.taskId) {
            case 6145:
                SearchMerchantList searchMerchantList = new SearchMerchantList();
                // On ParseException the stack trace is printed and the empty or partly filled bean
                // is still set as the result, so the listener gets a bean rather than an error.
                try {
                    searchMerchantList.parse(result);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                netTask.setResult(searchMerchantList);
                break;
            case 6146:
                HotSearchBean hotSearchBean = new HotSearchBean();
                try {
                    hotSearchBean.parse(result);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                netTask.setResult(hotSearchBean);
                break;
        }
    }

    /**
     * 按关键字分页搜索
     */
    private void searchMerchants(ResponseListener listener, int type, String queryText, int page) {
        // Location values are read at call time. type and page go into params through
        // String.valueOf, so page 2 becomes the string "2".
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "search");
        params.c("city", ZzApp.getInstance().getLocationInfo().cityId);
        params.c("lng", ZzApp.getInstance().getLocationInfo().lng);
        params.c("lat", ZzApp.getInstance().getLocationInfo().lat);
        params.c("type", String.valueOf(type));
        params.c("keyword", queryText);
        params.c("page", String.valueOf(page));
        // Id 6145 selects the SearchMerchantList branch of onTaskDone; listener belongs to the
        // caller and this manager is the callback.
        NetTask netTask = new NetTask(6145, ApiConfig.apiPath, params, listener, this);
        netTask.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(netTask);
    }

    /**
     * 获取热门搜索
     */
    public final void loadHotSearch(ResponseListener listener, int type) {
        // Same request shape as the keyword search but without coordinates, keyword or page; id
        // 6146 selects the HotSearchBean branch of onTaskDone.
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "hotSearchList");
        params.c("city", ZzApp.getInstance().getLocationInfo().cityId);
        params.c("type", String.valueOf(type));
        NetTask netTask = new NetTask(6146, ApiConfig.apiPath, params, listener, this);
        netTask.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(netTask);
    }

    /**
     * Sets the shared field to null so the next getInstance call constructs a fresh manager.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }
}
