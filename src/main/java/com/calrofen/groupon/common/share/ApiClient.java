/*
 * Builds and sends requests through RequestDispatcher. The extra map's entries are handed to
 * params.b, a NetTask is created for the given id, URL and listener, and callbackFor picks the
 * requester that parses the reply from the task id.
 */
package com.calrofen.groupon.common.share;

import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.xutils.d.b.c_2;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.core.user.login.ForgetPasswordRequester;
import com.calrofen.groupon.core.user.login.LoginRequester;
import com.calrofen.groupon.core.user.setting.ModifyPasswordRequester;

import java.util.Map;

/**
 * 带敏感字段（手机号、密码、第三方凭证）的请求：这些字段放在单独的 map 里，
 * 作为请求体参数发出，不和普通参数混在一起。结果按任务id交给对应的解析者。
 */
public class ApiClient {

    private static ApiClient instance;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * params and extra may both be null. A fresh RequestParams is made when params is null, and
     * the extra entries go in after any parameters already present.
     */
    public void request(int taskId, ResponseListener listener, RequestParams params, String url,
            c_2.a_2 method, Map<String, String> extra) {
        if (params == null) {
            params = new RequestParams();
        }
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                params.b(entry.getKey(), entry.getValue());
            }
        }
        // For a task id that callbackFor does not list, the task gets a null callback.
        NetTask task = new NetTask(taskId, url, params, listener, callbackFor(taskId));
        task.method = method;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /** 解析这个任务结果的回调 */
    private static TaskCallback callbackFor(int taskId) {
        // Example: 4100 falls through to the login group and gets LoginRequester, while 24, 25 and
        // 32 all share ForgetPasswordRequester.
        switch (taskId) {
        case 23: // 修改密码
            return ModifyPasswordRequester.getInstance();
        case 24:
        case 25:
        case 32: // 找回密码
            return ForgetPasswordRequester.getInstance();
        case 4097:
        case 4098:
        case 4099:
        case 4100:
        case 4101:
        case 4102: // 登录
            return LoginRequester.getInstance();
        default:
            return null;
        }
    }
}
