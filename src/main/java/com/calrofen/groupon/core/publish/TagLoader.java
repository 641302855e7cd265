/*
 * Builds and sends the GET request for one page of recommended tags and turns the raw reply into a
 * TagStore. loadTags hands the task to RequestDispatcher with this object as its callback, so
 * onTaskDone parses the text and attaches the result to the task with setResult.
 */
package com.calrofen.groupon.core.publish;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 推荐标签（task 774，zz/hotTags），按页加载，回复解析为 TagStore。
 */
public final class TagLoader implements TaskCallback {

    public static final int TASK_HOT_TAGS = 774;

    private static TagLoader instance;

    /**
     * Creates the one shared loader on first use; synchronized so two threads can't each make one.
     */
    public static synchronized TagLoader getInstance() {
        if (instance == null) {
            instance = new TagLoader();
        }
        return instance;
    }

    public void loadTags(ResponseListener listener, int page) {
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "hotTags");
        // The refresh listener asks for page 1 and the scroll listener counts up from there.
        params.c("page", String.valueOf(page));
        NetTask task = new NetTask(TASK_HOT_TAGS, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        TagStore result = new TagStore();
        try {
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(result);
    }
}
