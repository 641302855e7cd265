/*
 * Singleton TaskCallback for the feedback request. sendFeedback packs the advice text and contact
 * into GET parameters, wraps them in a NetTask with task id 5377 and itself as callback, and
 * passes it to RequestDispatcher. When the task finishes, onTaskDone parses the raw response into
 * a BaseResult and stores it on the task.
 */
package com.calrofen.groupon.core.user.setting;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;

public class FeedbackRequester implements TaskCallback {
    private static FeedbackRequester instance;

    @Override
    public void onTaskDone(String str, NetTask netTask) {
        int taskId = netTask.taskId;
        BaseResult baseResult = new BaseResult();
        // A parse failure is only logged, and the possibly unfilled BaseResult is still set, so
        // the task always ends up with a non-null result.
        try {
            baseResult.parse(str);
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        netTask.setResult(baseResult);
    }

    private void sendFeedback(ResponseListener responseListener, String str, String str2) {
        RequestParams requestParams = new RequestParams();
        requestParams.c("_c", "advise");
        requestParams.c("_a", "advise");
        requestParams.c("advise", str);
        requestParams.c("contact", str2);
        NetTask netTask = new NetTask(5377, ApiConfig.apiPath, requestParams, responseListener, this);
        netTask.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(netTask);
    }

    /**
     * Creates the instance on first use; the second null check inside the class lock stops two
     * racing first calls from each building one.
     */
    public static FeedbackRequester getInstance() {
        if (instance == null) {
            synchronized (FeedbackRequester.class) {
                if (instance == null) {
                    instance = new FeedbackRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Dropping the reference makes the next getInstance call build a new requester.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }
}
