/*
 * Builds the share-feed and comment requests and turns each response into a bean. Each request
 * method fills RequestParams with a _c/_a pair plus its own fields. It wraps them in a NetTask
 * tagged with a numeric ID, the caller's ResponseListener and this object as TaskCallback, sets
 * GET and hands the task to RequestDispatcher. When the response comes back through the callback,
 * onTaskDone switches on that same ID to pick a bean type, parses into it and stores it with
 * setResult. The ID is the only link between a request and its parser, so a new request needs both
 * an ID and a matching case.
 */
package com.calrofen.groupon.core.timeline;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.notice.share.ShareDetailBean;
import com.calrofen.groupon.common.bean.share.CommentDetailBean;
import com.calrofen.groupon.common.bean.share.CommentListBean;
import com.calrofen.groupon.common.bean.share.ShareListBean;
import com.calrofen.groupon.common.bean.share.ShareMessageBean;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

/**
 * 全城活动页请求
 */
public class TimelineRequester implements TaskCallback {

    /**
     * One shared instance is the callback for every task these methods dispatch; it is the class's
     * only field, so requests share no other state.
     */
    private static TimelineRequester instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static TimelineRequester getInstance() {
        if (instance == null) {
            synchronized (TimelineRequester.class) {
                if (instance == null) {
                    instance = new TimelineRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once per finished task with its raw response. Each case creates an empty bean first and
     * sets it on the task even if parsing throws, so the listener gets a possibly unfilled bean
     * rather than nothing. Cases that catch only ParseException let any other exception escape.
     * IDs with no case, such as 1027, get no result set here.
     */
    @Override
    public void onTaskDone(String response, NetTask task) {
        switch (task.taskId) {

            // 1025 is dispatched by requestCityShares.
            case 1025:
                ShareListBean shareListBean = new ShareListBean();
                try {
                    shareListBean.parse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                task.setResult(shareListBean);
                break;

            // 1026 comes from requestShareMessageTip and is parsed as a CommentListBean.
            case 1026:
                CommentListBean commentListBean = new CommentListBean();
                try {
                    commentListBean.parse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                task.setResult(commentListBean);
                break;

            // 1028 is shared by requestAddComment and requestCommentArticle, so both get a
            // BaseResult.
            case 1028:
                BaseResult baseResult = new BaseResult();
                try {
                    baseResult.parse(response);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                task.setResult(baseResult);
                break;

            // 1030 comes from requestShareDetail.
            case 1030:
                ShareDetailBean shareDetailBean = new ShareDetailBean();
                try {
                    shareDetailBean.parse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                task.setResult(shareDetailBean);
                break;

            // 1029 comes from requestShareMessages.
            case 1029:
                ShareMessageBean shareMessageBean = new ShareMessageBean();
                try {
                    shareMessageBean.parse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                task.setResult(shareMessageBean);
                break;

            // 1032 (requestDeleteShare) and 1031 below (requestDeleteComment) are parsed only into
            // a BaseResult.
            case 1032:
                BaseResult result = new BaseResult();
                try {
                    result.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(result);
                break;

            case 1031:
                BaseResult cresult = new BaseResult();
                try {
                    cresult.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(cresult);
                break;

            // 1033 is shared by requestCommentDetail and requestArticleComments, so both responses
            // are parsed as a CommentDetailBean.
            case 1033:
                CommentDetailBean commentDetailBean = new CommentDetailBean();
                try {
                    commentDetailBean.parse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                task.setResult(commentDetailBean);
                break;


        }

    }

    /**
     * 获取全城活动列表数据
     *
     * @param listener
     * @param shareCity
     * @param page
     */
    public void requestCityShares(ResponseListener listener, String shareCity, int page) {
        RequestParams params = new RequestParams();
        // Every request here starts with a _c/_a pair that differs per method. City and page
        // follow, with page sent as text, e.g. 3 becomes "3".
        params.c("_c", "zz");
        params.c("_a", "share");
        params.c("city", shareCity);
        params.c("page", String.valueOf(page));

        // The ID must stay 1025 to reach the ShareListBean case in onTaskDone.
        NetTask task = new NetTask(1025, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;

        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 请求添加评论
     *
     * @param listener
     * @param shareId  当前分享ID
     * @param replyToUserId 回复人的ID
     * @param content  评论内容
     */
    public void requestAddComment(ResponseListener listener, String shareId, String replyToUserId, String content) {

        RequestParams params = new RequestParams();
        params.c("_c", "share");
        params.c("_a", "comment");
        params.c("shareId", shareId);
        params.c("commentId", replyToUserId);
        params.c("content", content);

        NetTask task = new NetTask(1028, ApiConfig.apiPath, params,
                listener, this);

        task.method = HttpRequest.HttpMethod.GET;

        RequestDispatcher.getInstance().dispatch(task);

    }

    /**
     * 获取分享消息数量
     *
     * @param listener
     */
    public void requestShareMessageTip(ResponseListener listener) {

        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "shareMessageTip");

        // 1026 routes this response to the CommentListBean case.
        NetTask task = new NetTask(1026, ApiConfig.apiPath, params,
                listener, this);

        task.method = HttpRequest.HttpMethod.GET;

        RequestDispatcher.getInstance().dispatch(task);

    }

    /**
     * 删除自己的评论
     *
     * @param listener 监听事件
     * @param commentId    commentId
     */
    private void requestDeleteComment(ResponseListener listener, String commentId) {

        RequestParams params = new RequestParams();
        params.c("_c", "share");
        params.c("_a", "deleteComment");
        // The uid is read from UserManager when the request is built, not when the response
        // arrives.
        params.c("uid", UserManager.getInstance().getUserInfo().uid);
        params.c("commentId", commentId);

        // 1031 makes the reply a BaseResult.
        NetTask task = new NetTask(1031, ApiConfig.apiPath, params,
                listener, this);

        task.method = HttpRequest.HttpMethod.GET;

        RequestDispatcher.getInstance().dispatch(task);

    }

    /**
     * 删除自己的分享
     *
     * @param listener
     * @param shareId  shareId
     */
    public void requestDeleteShare(ResponseListener listener, String shareId) {

        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "deleteShare");
        params.c("uid", UserManager.getInstance().getUserInfo().uid);
        params.c("shareId", shareId);

        // 1032 makes the reply a BaseResult.
        NetTask task = new NetTask(1032, ApiConfig.apiPath, params,
                listener, this);

        task.method = HttpRequest.HttpMethod.GET;

        RequestDispatcher.getInstance().dispatch(task);

    }

    public void requestShareMessages(ResponseListener listener, int page) {

        RequestParams params = new RequestParams();
        params.b("_c", "zz");
        params.b("_a", "shareMessage");
        params.b("page", String.valueOf(page));

        // 1029 leads to a ShareMessageBean in onTaskDone.
        NetTask task = new NetTask(1029, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);

    }

    /**
     * 获取分享的详细内容
     *
     * @param listener
     * @param shareId  shareId
     */
    public void requestShareDetail(ResponseListener listener, String shareId) {


        RequestParams params = new RequestParams();
        params.b("_c", "zz");
        params.b("_a", "shareDetail");
        params.b("shareId", shareId);

        NetTask task = new NetTask(1030, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 点赞动作，对服务器一次调用，无需回调
     *
     * @param shareId
     */
    public void requestPraise(String shareId) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "praise");
        params.c("shareId", shareId);

        // No listener is passed, and 1027 has no case in onTaskDone, so the task never gets a
        // result and the caller hears nothing back.
        NetTask task = new NetTask(1027, ApiConfig.apiPath, params,
                null, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 获取share评论页
     *
     * @param listener
     * @param shareId  shareId
     * @param page     page
     */
    private void requestCommentDetail(ResponseListener listener, String shareId, int page) {

        RequestParams params = new RequestParams();
        params.c("_c", "share");
        params.c("_a", "commentDetail");
        params.c("shareId", shareId);
        params.c("page", String.valueOf(page));

        // 1033 selects the CommentDetailBean case.
        NetTask task = new NetTask(1033, ApiConfig.apiPath, params,
                listener, this);

        task.method = HttpRequest.HttpMethod.GET;

        RequestDispatcher.getInstance().dispatch(task);

    }

    /**
     * 获取文章评论列表
     *
     * @param listener
     * @param articleId articleId
     * @param page      page
     * @param type      type
     */
    private void requestArticleComments(ResponseListener listener, String articleId, String type, int page) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "articleComments");
        params.c("articleId", articleId);
        params.c("page", String.valueOf(page));
        params.c("type", type);

        // Reusing 1033 sends this response through the CommentDetailBean case rather than a parser
        // of its own.
        NetTask task = new NetTask(1033, ApiConfig.apiPath, params,
                listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);

    }

    /**
     * 评论文章
     *
     * @param listener
     * @param articleId articleId
     * @param toUserId  toUserId
     * @param content   content
     * @param type      type
     */
    private void requestCommentArticle(ResponseListener listener, String articleId, String toUserId, String content,
                                       String type) {
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "commentArticle");
        params.c("articleId", articleId);
        params.c("toUserId", toUserId);
        params.c("content", content);
        params.c("type", type);

        // 1028 makes the reply a BaseResult, as for requestAddComment.
        NetTask task = new NetTask(1028, ApiConfig.apiPath, params, listener, this);

        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }
}
