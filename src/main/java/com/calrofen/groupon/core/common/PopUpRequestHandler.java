/*
 * Turns network task replies into result beans: onTaskDone switches on the task's id, builds a
 * CityList for 6 or a PopUpData for 4103, parses the reply into it and hands it back with
 * setResult. Other ids leave the task without a result. One lazily made instance serves all
 * callers until release() clears it.
 */
package com.calrofen.groupon.core.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.common.CityList;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 解析城市列表（任务 6，zz/cities）和首页弹出活动（任务 4103，zz/getPopUpActivity）的回复。
 */
public final class PopUpRequestHandler implements TaskCallback {

    private static PopUpRequestHandler instance;

    public static PopUpRequestHandler getInstance() {
        if (instance == null) {
            synchronized (PopUpRequestHandler.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // making an instance.
                if (instance == null) {
                    instance = new PopUpRequestHandler();
                }
            }
        }
        return instance;
    }

    /** 页面销毁时释放单例 */
    public void release() {
        // The next getInstance() then makes a new handler; references already handed out still
        // work.
        instance = null;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        switch (task.taskId) {
            case 6:
                CityList cityList = new CityList();
                try {
                    cityList.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reached even after a ParseException, so the task gets an empty or partly filled
                // bean, not null.
                task.setResult(cityList);
                break;
            case 4103:
                PopUpData popUpData = new PopUpData();
                try {
                    popUpData.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(popUpData);
                break;
            default:
                break;
        }
    }

    /** 弹出活动：url 为空时不弹出 */
    public static final class PopUpData extends JsonResponse {
        public String url;
        public String imageUrl;

        @Override
        public void parseData(JsonObject data) throws ParseException {
            url = getString(data, "url");
            imageUrl = getString(data, "imageUrl");
        }
    }
}
