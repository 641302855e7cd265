/*
 * Singleton for user-module requests: the user center, a user's profile, following changes,
 * nickname and sex. Every request method fills a RequestParams and hands it with a task id to
 * send, which dispatches a GET NetTask naming this manager as callback. onTaskDone maps the task
 * id to a result type, parses the raw reply into it, and stores it on the task with setResult.
 */
package com.calrofen.groupon.core.user;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.user.UserCenterInfo;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.core.user.album.UserProfile;
import com.calrofen.groupon.core.user.creditsmall.model.ShareInfo;
import com.calrofen.groupon.core.user.mychat.ChatUsersPayload;
import com.calrofen.groupon.core.user.userFansAndAttention.PersonListResponse;

/**
 * 用户信息与关注接口：发出 user 模块的请求，并把服务器的回复解析成各任务对应的结果对象
 * （结果经 NetTask.setResult 交给请求方的 onResponse，result.data 即解析后的对象）。
 */
public final class UserAttentionManager implements TaskCallback {

    public static final int TASK_USER_CENTER = 1285;
    public static final int TASK_MODIFY_NICK = 1317;
    public static final int TASK_UPDATE_USER = 1319;
    /**
     * TASK_USER_BRIEF_INFO, TASK_SHARE_APP_INFO, TASK_SEARCH_USER and TASK_ATTENTION_FANS_LIST
     * have no request method in this class, but onTaskDone still maps them to result types.
     */
    public static final int TASK_USER_INFO = 5666;
    public static final int TASK_CHANGE_ATTENTION = 5891;
    public static final int TASK_USER_BRIEF_INFO = 5892;
    public static final int TASK_SHARE_APP_INFO = 1318;
    public static final int TASK_SEARCH_USER = 5889;
    public static final int TASK_ATTENTION_FANS_LIST = 5890;

    private static UserAttentionManager instance;

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized UserAttentionManager getInstance() {
        if (instance == null) {
            instance = new UserAttentionManager();
        }
        return instance;
    }

    /**
     * 个人中心数据（相册、关注、粉丝数，未读消息等）
     */
    public void refreshAttention(ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "userCenter");
        send(TASK_USER_CENTER, params, listener);
    }

    /**
     * 某个用户的资料，以及我是否已关注他
     */
    public void queryAttention(ResponseListener listener, String userId) {
        // Uses the same request and task id as requestUserInfo, so its reply is parsed as
        // UserProfile.
        requestUserInfo(listener, userId);
    }

    public void requestUserInfo(ResponseListener listener, String userId) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "userInfo");
        params.c("targetUserId", userId);
        send(TASK_USER_INFO, params, listener);
    }

    /**
     * 关注（type 1）或取消关注（type 2）
     */
    public void changeAttention(ResponseListener listener, String userId, int type) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "attention");
        params.c("targetUserId", userId);
        // type goes out as its decimal string, "1" or "2".
        params.c("type", String.valueOf(type));
        send(TASK_CHANGE_ATTENTION, params, listener);
    }

    public void modifyNickName(ResponseListener listener, String nickName) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "update");
        params.c("nickname", nickName);
        // Nickname and sex changes both pass "update" for "_a" but use different task ids, 1317
        // and 1319, so a listener can tell the two replies apart; both parse as BaseResult.
        send(TASK_MODIFY_NICK, params, listener);
    }

    /**
     * 性别设置：enabled 为 true 时 sex=1，否则 sex=2
     */
    public void updateSexSetting(ResponseListener listener, boolean enabled) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "update");
        params.c("sex", enabled ? "1" : "2");
        send(TASK_UPDATE_USER, params, listener);
    }

    private void send(int taskId, RequestParams params, ResponseListener listener) {
        NetTask task = new NetTask(taskId, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        JsonResponse result;
        // Search and the following/fans list share PersonListResponse; the nickname, update and
        // following tasks, and any unlisted id, fall to BaseResult.
        switch (task.taskId) {
            case TASK_USER_CENTER:
                result = new UserCenterInfo();
                break;
            case TASK_USER_INFO:
                result = new UserProfile();
                break;
            case TASK_USER_BRIEF_INFO:
                result = new ChatUsersPayload();
                break;
            case TASK_SHARE_APP_INFO:
                result = new ShareInfo();
                break;
            case TASK_SEARCH_USER:
            case TASK_ATTENTION_FANS_LIST:
                result = new PersonListResponse();
                break;
            default:
                result = new BaseResult();
                break;
        }
        // A parse failure is only logged, and the result is still set on the task, so the listener
        // always receives an object to check.
        try {
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(result);
    }
}
