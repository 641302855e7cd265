/*
 * Builds the forgotten-password requests (send code, check code, reset password) and parses their
 * replies. The code requests go through RequestDispatcher as NetTask objects with this singleton
 * as their TaskCallback, so onTaskDone turns each JSON reply into a result object chosen by task
 * id. The reset request goes through ApiClient with id 32 instead. Each request adds fixed
 * parameter pairs taken from the small NameValuePair classes.
 */
package com.calrofen.groupon.core.user.login;

import java.util.HashMap;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.login.LoginResult;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.share.ApiClient;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;

public class ForgetPasswordRequester implements TaskCallback {
    /**
     * Shared instance, created lazily and cleared by releaseInstance.
     */
    private static ForgetPasswordRequester instance = null;

    /**
     * The second null check, made under the class lock, stops a thread that waited on the lock
     * from creating another instance.
     */
    public static ForgetPasswordRequester getInstance() {
        if (instance == null) {
            synchronized (ForgetPasswordRequester.class) {
                if (instance == null) {
                    instance = new ForgetPasswordRequester();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTaskDone(String jsonReponse, NetTask task) {
        // Task 25, the code check, is parsed into a LoginResult; every other id gets a BaseResult.
        // A ParseException is only printed and the result is still set, so the listener receives
        // an object whatever the reply held.
        switch (task.taskId) {
            case 25:
                LoginResult r1 = new LoginResult();
                try {
                    r1.parse(jsonReponse);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(r1);
                return;
            default:
                BaseResult r = new BaseResult();
                try {
                    r.parse(jsonReponse);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                task.setResult(r);
                return;
        }
    }

    // 获取忘记密码验证码
    private void requestForgetCode(ResponseListener listener, String phone) {
        // The two fixed pairs are added as query parameters and, with the phone, go on a GET
        // request with task id 24.
        RequestParams params = new RequestParams();
        params.addQueryParam(new ForgetPasswordUserPair(this));
        params.addQueryParam(new GetForgetCodePair(this));
        params.addParam("phone", phone);

        NetTask task = new NetTask(24, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    // 核对验证码
    private void checkForgetCode(ResponseListener listener, String phone, String code) {
        // Here the fixed pairs are body parameters, unlike in the GET code request. Task id 25
        // makes onTaskDone parse the reply as a LoginResult.
        RequestParams params = new RequestParams();
        params.addBodyParam(new ForgetCodeUserPair(this));
        params.addBodyParam(new CheckForgetCodePair(this));
        params.addParam("code", code);
        params.addParam("phone", phone);

        NetTask task = new NetTask(25, ApiConfig.apiPath, params, listener, this);
        RequestDispatcher.getInstance().dispatch(task);
    }

    // 重置密码
    private void resetPassword(ResponseListener listener, String uid, String key, String newPassword) {
        // uid and key go in the request params. The new password travels separately, in the map
        // handed to ApiClient under request id 32.
        RequestParams params = new RequestParams();
        params.addBodyParam(new ResetPwdUserPair(this));
        params.addBodyParam(new ForgetResetPwdPair(this));
        params.addParam("uid", uid);
        params.addParam("key", key);

        HashMap<String, String> maps = new HashMap<>();
        maps.put("password", newPassword);
        ApiClient.getInstance().request(32, listener, params, ApiConfig.apiPath,
                HttpMethod.POST, maps);
    }

    /**
     * Drops the shared reference, so the next getInstance call builds a fresh requester.
     */
    public static void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

}
