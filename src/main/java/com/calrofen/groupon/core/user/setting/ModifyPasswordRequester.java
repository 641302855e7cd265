/*
 * Singleton TaskCallback for changing the login password. sendModifyPassword sends a POST through
 * ApiClient with task id 23, with _c and _a set on the request params and the old and new
 * passwords in a separate map. onTaskDone then parses the reply for that id into a UserInfo and
 * sets it as the task result.
 */
package com.calrofen.groupon.core.user.setting;

import java.util.HashMap;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.share.ApiClient;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;

public class ModifyPasswordRequester implements TaskCallback {
    private static ModifyPasswordRequester instance;

    @Override
    public void onTaskDone(String str, NetTask netTask) {
        // Only task id 23 produces a result; any other id returns without calling setResult.
        switch (netTask.taskId) {
            case 23:
                UserInfo userInfo = new UserInfo();
                try {
                    userInfo.parse(str);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                // The parsed object takes its password from the user currently held by
                // UserManager, not from the response, so getUserInfo must return a non-null user
                // at this point.
                userInfo.password = UserManager.getInstance().getUserInfo().password;
                netTask.setResult(userInfo);
                return;
            default:
                return;
        }
    }

    public static void sendModifyPassword(ResponseListener responseListener, String str, String str2) {
        RequestParams requestParams = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<>();
        requestParams.b("_c", "user");
        requestParams.b("_a", "modifyPwd");
        hashMap.put("oldPwd", str);
        hashMap.put("newPwd", str2);
        ApiClient.getInstance().request(23, responseListener, requestParams, ApiConfig.apiPath, HttpMethod.POST, hashMap);
    }

    public static ModifyPasswordRequester getInstance() {
        // Lazy creation with a second check under the class lock, so concurrent first calls build
        // a single instance.
        if (instance == null) {
            synchronized (ModifyPasswordRequester.class) {
                if (instance == null) {
                    instance = new ModifyPasswordRequester();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }
}
