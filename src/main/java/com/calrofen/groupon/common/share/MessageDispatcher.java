/*
 * Sends the city lookup request and handles its reply. dispatch builds a GET NetTask with id 21
 * and this object as callback. onTaskDone parses the reply into a City, writes a non-empty id into
 * the app's location info, and sets the City as the task result.
 */
package com.calrofen.groupon.common.share;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

/**
 * 定位得到城市名后，向服务器查询该城市（任务 21，zz/getCity）。回复是一个 City，交给 host 的
 * onResponse；服务器不认识该城市时回复空的 City，host 会重试或回到默认城市。
 */
public final class MessageDispatcher implements TaskCallback {

    private static MessageDispatcher instance;

    /**
     * Lazily creates one instance, checking again inside the class lock.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * @param host     收到结果的页面，须是 ResponseListener
     * @param cityName 定位到的城市名，如"广州"
     */
    public void dispatch(Object host, String cityName) {
        // A host that is not a ResponseListener is ignored silently, and no request is sent.
        if (!(host instanceof ResponseListener)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "getCity");
        // A null city name is sent as an empty string.
        params.c("cityName", cityName == null ? "" : cityName);
        NetTask task = new NetTask(21, ApiConfig.apiPath, params, (ResponseListener) host, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        if (task.taskId == 21) {
            City city = new City();
            try {
                // A parse failure is only printed, and a City whose id is null or empty still
                // becomes the result.
                city.parse(response);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Location info is only overwritten by a non-empty id, so a failed lookup keeps the
            // previously stored city.
            if (city.id != null && city.id.length() > 0) {
                // 列表、搜索等请求以定位信息的 city 作为城市参数
                ZzApp.getInstance().getLocationInfo().city = city.id;
                ZzApp.getInstance().getLocationInfo().cityId = city.id;
            }
            task.setResult(city);
        }
    }
}
