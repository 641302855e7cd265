/*
 * Builds and queues a GET request for one page of the current city's merchants. It reads the city
 * id and optional coordinates from ZzApp and the page from fragment.pageNumber. It then dispatches
 * a NetTask whose reply reaches the fragment through IndexCallback. Nothing is sent if the
 * fragment has no activity.
 */
package com.calrofen.groupon.core.merchant;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.share.IndexCallback;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

/**
 * 请求当前城市商家列表的第 pageNumber 页（任务 257，zz/indexMerchant），带定位的经纬度以便按距离排序。
 */
final class ListLoadRunnable implements Runnable {
    final MerchantFragment fragment;

    ListLoadRunnable(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        City location = ZzApp.getInstance().getLocationInfo();
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "indexMerchant");
        params.c("city", ZzApp.getInstance().getCity().id);
        // Without location info, or with a missing coordinate, lng and lat are sent as empty
        // strings rather than left out.
        params.c("lng", location != null && location.longitude != null ? location.longitude : "");
        params.c("lat", location != null && location.latitude != null ? location.latitude : "");
        // pageNumber is read when run() executes, not when the runnable is created.
        params.c("page", String.valueOf(fragment.pageNumber));
        // Task id 257 is the id the fragment's response handling sees for this request.
        NetTask netTask = new NetTask(257, ApiConfig.apiPath, params, fragment, IndexCallback.getInstance());
        netTask.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(netTask);
    }
}
