/*
 * Singleton for the collection and sign-in requests of the user module, and the TaskCallback that
 * parses their replies. requestCollections and deleteCollections build GET tasks themselves, while
 * signIn and requestSigninDetail share sendSignin, and each task names this instance as callback.
 * onTaskDone chooses the result type from the task id, parses the raw text, and stores the object
 * with setResult. Every case returns, so exactly one result is set per reply.
 */
package com.calrofen.groupon.core.user;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.user.collection.CollectionListResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.core.user.creditsmall.model.SigninInfo;

/**
 * 用户的收藏请求，并解析用户模块里由它负责的回复：
 * 收藏列表 1289 → CollectionListResponse；签到 5637、签到详情 5638 → SigninInfo；删除收藏 1296、点赞 6147 → BaseResult。
 * （当前登录用户是 common.share.UserManager，与这里无关。）
 */
public final class UserManager implements TaskCallback {

    public static final int TASK_COLLECTIONS = 1289;
    public static final int TASK_DELETE_COLLECTIONS = 1296;
    public static final int TASK_SIGN_IN = 5637;
    public static final int TASK_SIGN_IN_DETAIL = 5638;

    private static UserManager instance;

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        // Task ids with no case, besides the ones named above, also go to default and parse as
        // BaseResult.
        switch (task.taskId) {
            case TASK_COLLECTIONS:
                CollectionListResponse list = new CollectionListResponse();
                // A parse failure is only logged, and the list is still set on the task, so the
                // listener must check its contents.
                try {
                    list.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(list);
                // return rather than break ends the method here, because each case already set its
                // result.
                return;
            case TASK_SIGN_IN:
            case TASK_SIGN_IN_DETAIL:
                SigninInfo signin = new SigninInfo();
                try {
                    signin.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(signin);
                return;
            default:
                BaseResult result = new BaseResult();
                try {
                    result.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(result);
                return;
        }
    }

    /**
     * 我的收藏，每页10条
     *
     * @param type 收藏的类型（3：主题）
     */
    public void requestCollections(ResponseListener listener, int page, int type) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "collectList");
        params.c("type", String.valueOf(type));
        // page and type go out as decimal strings, e.g. page 1 as "1".
        params.c("page", String.valueOf(page));
        NetTask task = new NetTask(TASK_COLLECTIONS, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 删除收藏
     *
     * @param ids 逗号分隔的收藏id
     */
    public void deleteCollections(ResponseListener listener, String ids, int type) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "deleteCollect");
        params.c("ids", ids);
        params.c("type", String.valueOf(type));
        NetTask task = new NetTask(TASK_DELETE_COLLECTIONS, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 每日签到（摇一摇），回复 SigninInfo
     */
    public void signIn(ResponseListener listener) {
        sendSignin(TASK_SIGN_IN, "signIn", listener);
    }

    /**
     * 签到情况：今天是否已签到、累计天数、积分
     */
    public void requestSigninDetail(ResponseListener listener) {
        sendSignin(TASK_SIGN_IN_DETAIL, "signInDetail", listener);
    }

    /**
     * The two sign-in calls differ only in the action string and task id, and both task ids are
     * parsed as SigninInfo.
     */
    private void sendSignin(int taskId, String action, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", action);
        NetTask task = new NetTask(taskId, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 离开页面时释放，下次使用时重新创建
     */
    public void release() {
        // Afterwards the next getInstance creates a new manager; tasks already sent were built
        // with the old instance as their callback.
        instance = null;
    }
}
