/*
 * Singleton that builds GET requests against ApiConfig.apiPath for the message list, detail and
 * deletion, and is the TaskCallback that parses their replies. Each request method fills a
 * RequestParams and passes it with its task id to send, which wraps it in a NetTask and dispatches
 * it. In onTaskDone the task id chooses the result type, and the raw reply is parsed into it and
 * stored on the task with setResult.
 */
package com.calrofen.groupon.core.user;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.user.message.MessageDetailBean;
import com.calrofen.groupon.common.bean.user.message.MessageListResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 我的消息：消息列表（1286）、消息详情（1287，同时标为已读）和删除消息（1288）的请求与回复解析。
 */
public final class MessageRequestManager implements TaskCallback {

    public static final int TASK_MESSAGE_LIST = 1286;
    public static final int TASK_MESSAGE_DETAIL = 1287;
    public static final int TASK_DELETE_MESSAGE = 1288;

    private static MessageRequestManager instance;

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized MessageRequestManager getInstance() {
        if (instance == null) {
            instance = new MessageRequestManager();
        }
        return instance;
    }

    /**
     * 一页消息（每页10条）
     *
     * @param type 0：评论、回复和关注；1：活动和系统通知
     */
    public void requestMessageList(ResponseListener listener, int page, int type) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "messageList");
        params.c("type", String.valueOf(type));
        // page and type go out as decimal strings, e.g. page 2 as "2".
        params.c("page", String.valueOf(page));
        send(TASK_MESSAGE_LIST, params, listener);
    }

    public void requestMessageDetail(ResponseListener listener, String msgId) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "messageDetail");
        params.c("msgId", msgId);
        send(TASK_MESSAGE_DETAIL, params, listener);
    }

    /**
     * @param msgIds 逗号分隔的消息id
     */
    public void deleteMessages(ResponseListener listener, String msgIds) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "deleteMessage");
        params.c("msgIds", msgIds);
        send(TASK_DELETE_MESSAGE, params, listener);
    }

    /**
     * All three requests use this path, so each is a GET with this manager as callback and the
     * caller's listener as receiver.
     */
    private void send(int taskId, RequestParams params, ResponseListener listener) {
        NetTask task = new NetTask(taskId, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        JsonResponse result;
        switch (task.taskId) {
            case TASK_MESSAGE_LIST:
                result = new MessageListResponse();
                break;
            case TASK_MESSAGE_DETAIL:
                result = new MessageDetailBean();
                break;
            // The delete task, and any task id not listed, is parsed as BaseResult.
            default:
                result = new BaseResult();
                break;
        }
        // A parse failure is only logged, and the result object is still set on the task, so
        // listeners must check its contents rather than expect an exception.
        try {
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(result);
    }

    /**
     * 离开消息页时释放，下次使用时重新创建
     */
    public void release() {
        // Locks the class, the same monitor as the static synchronized getInstance, so clearing
        // cannot interleave with creation; the next getInstance builds a new manager.
        synchronized (MessageRequestManager.class) {
            instance = null;
        }
    }
}
