/*
 * Issues login requests: sending a login code, logging in by code or by password, and third-party
 * logins. Code-based requests are dispatched as NetTask objects with this singleton as callback.
 * Password and third-party logins go through ApiClient and carry their credentials in a separate
 * map. onTaskDone picks the result type by task id, and listeners such as
 * LoginByPhoneResultListener read the result back by the same id.
 */
package com.calrofen.groupon.core.user.login;

import java.util.HashMap;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.share.ApiClient;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;

public class LoginRequester implements TaskCallback {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static LoginRequester instance = null;

    /**
     * The second null check, made under the class lock, stops a thread that waited on the lock
     * from building another instance.
     */
    public static LoginRequester getInstance() {
        if (instance == null) {
            synchronized (LoginRequester.class) {
                if (instance == null) {
                    instance = new LoginRequester();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTaskDone(String jsonReponse, NetTask task) {
        // Id 4097, the code request, parses into a BaseResult; ids 4098 to 4102 all parse into
        // UserInfo. Unknown ids set no result. A ParseException is printed and the object is set
        // anyway.
        switch (task.taskId) {
            case 4097:// 获取验证码
                BaseResult r = new BaseResult();
                try {
                    r.parse(jsonReponse);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(r);
                return;
            case 4098:// 手机验证码登录
            case 4099: // 第三方登录
            case 4100:
            case 4101:
            case 4102: // 密码登录
                UserInfo r2 = new UserInfo();
                try {
                    r2.parse(jsonReponse);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                task.setResult(r2);
                return;
            default:
                return;
        }
    }

    // 用户登录---密码登录
    public static void loginByPassword(ResponseListener listener, String name, String password, String feedCodeStr) {
        // Static, so callers need no instance. The verification code goes in params, and phone
        // plus password go in the map passed to ApiClient. The request is sent as GET with id
        // 4102.
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "pwdLogin");
        params.addParam("code", feedCodeStr);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("phone", name);
        maps.put("password", password);
        ApiClient.getInstance().request(4102, listener, params, ApiConfig.apiPath, HttpMethod.GET, maps);
    }

    // 用户登录---验证码登录
    private void loginByCode(ResponseListener listener, String phone, String code) {
        // All four values go in params on a GET NetTask with id 4098, which onTaskDone parses into
        // UserInfo.
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "loginByCodePhone");
        params.addParam("phone", phone);
        params.addParam("code", code);

        NetTask task = new NetTask(4098, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    // 获取登录验证码
    private void requestLoginCode(ResponseListener listener, String phone) {
        // Task id 4097 makes onTaskDone parse the reply into a plain BaseResult.
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "getLoginCode");
        params.addParam("phone", phone);

        NetTask task = new NetTask(4097, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    // 授权登录
    public static void loginByQq(ResponseListener listener, String uid,
                                              String accessToken) {
        // The three third-party logins share this shape and differ only in type value and request
        // id: type 1 with 4099 here, 2 with 4100, 3 with 4101. uid and accessToken go in the map,
        // not in params.
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "thirdPartLogin");
        params.addParam("type", "1");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("accessToken", accessToken);
        ApiClient.getInstance().request(4099, listener, params, ApiConfig.apiPath, HttpMethod.GET, maps);
    }

    public static void loginBySina(ResponseListener listener, String uid,
                                              String accessToken) {
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "thirdPartLogin");
        params.addParam("type", "2");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("accessToken", accessToken);
        ApiClient.getInstance().request(4100, listener, params, ApiConfig.apiPath, HttpMethod.GET, maps);
    }

    public static void loginByWeChat(ResponseListener listener, String uid,
                                              String accessToken, String unionid) {
        // Same shape as the other third-party logins, but unionid is also put into the map.
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "thirdPartLogin");
        params.addParam("type", "3");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("accessToken", accessToken);
        maps.put("unionid", unionid);
        ApiClient.getInstance().request(4101, listener, params, ApiConfig.apiPath, HttpMethod.GET, maps);
    }

    /**
     * Requests garbage collection only when an instance exists; the instance reference itself
     * stays in place.
     */
    public static void releaseMemory() {
        if (instance != null) {
            System.gc();
        }
    }

}
