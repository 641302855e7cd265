/*
 * Singleton that builds and sends the three registration requests to ApiConfig.apiPath and parses
 * their replies. requestVerifyCode must be called first, because it stores the listener and the
 * phone number that checkVerifyCode reuses and that register's replies go to. onTaskDone parses
 * each reply body into a BaseResult or a UserInfo according to the task id and attaches it to the
 * task. The dispatcher then delivers the task to the stored listener.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Context;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 注册流程的三个请求：获取短信验证码、校验验证码、注册。
 * requestVerifyCode 记下回调和手机号，之后的 checkVerifyCode 和 register 都交给同一个回调。
 */
public class VerifyCodeManager implements TaskCallback {
    /** 获取注册验证码 → BaseResult */
    public static final int TASK_GET_CODE = 4145;
    /** 校验验证码 → UserInfo（key） */
    public static final int TASK_CHECK_CODE = 4146;
    /** 注册 → UserInfo */
    public static final int TASK_REGISTER = 4147;

    private static VerifyCodeManager instance;

    private ResponseListener listener;
    private String phone;

    /**
     * The instance is created lazily under a lock on the class, with a second null check inside
     * the lock so only one instance is built.
     */
    public static VerifyCodeManager getInstance() {
        if (instance == null) {
            synchronized (VerifyCodeManager.class) {
                if (instance == null) {
                    instance = new VerifyCodeManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTaskDone(String jsonReponse, NetTask task) {
        switch (task.taskId) {
            case TASK_GET_CODE:
                BaseResult r = new BaseResult();
                try {
                    r.parse(jsonReponse);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(r);
                return;
            case TASK_CHECK_CODE:
            case TASK_REGISTER:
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

    // 获取注册验证码（首次获取和重新获取）
    public void requestVerifyCode(Context context, ResponseListener listener, String phone) {
        // The listener and phone are stored before the network check, so they are updated even
        // when no request goes out. If the network is unavailable, the method returns without
        // calling the listener.
        this.listener = listener;
        this.phone = phone;
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "getRegisterCode");
        params.addParam("phone", phone);
        NetTask task = new NetTask(TASK_GET_CODE, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    // 校验验证码，手机号用获取验证码时的那个
    public void checkVerifyCode(String code) {
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "checkRegisterCode");
        params.addParam("phone", phone);
        params.addParam("code", code);
        NetTask task = new NetTask(TASK_CHECK_CODE, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    // 注册：key 来自验证码校验的结果，密码放在请求体里
    public void register(String phone, String key, String password) {
        RequestParams params = new RequestParams();
        params.addParam("_c", "user");
        params.addParam("_a", "register");
        params.addParam("phone", phone);
        params.addParam("key", key);
        // The password is added through b instead of addParam like the other fields. The request
        // is then sent as POST, while the two earlier requests use GET.
        params.b("password", password);
        NetTask task = new NetTask(TASK_REGISTER, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.POST;
        RequestDispatcher.getInstance().dispatch(task);
    }
}
