/*
 * Shared client for comment and theme requests. Each request method builds GET params whose _c and
 * _a select the action, then sends a NetTask with a fixed task id and this object as callback.
 * onTaskDone receives the raw reply and picks a parser by task id: comment lists become
 * CommentList, theme details become ThemeBean, and both comment-posting ids become a plain
 * BaseResult. The parsed object is set on the task for the caller's listener, whose onResponse
 * switches on the same public ids.
 */
package com.calrofen.groupon.core.merchant.theme;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;

/**
 * 评论接口：5910 动态的评论列表（share/commentDetail），5911 评论主题文章（user/commentArticle），
 * 5912 评论动态（share/comment），以及主题详情 5639（zz/themeDetail）。回复均解析后交给请求方。
 */
public final class CommentRepository implements TaskCallback {

    /**
     * Public so that screens can match replies in onResponse by these ids.
     */
    public static final int TASK_COMMENT_LIST = 5910;
    public static final int TASK_COMMENT_ARTICLE = 5911;
    public static final int TASK_COMMENT_SHARE = 5912;
    public static final int TASK_THEME_DETAIL = 5639;

    private static CommentRepository instance;

    /**
     * Lazily creates the shared instance; the check repeated inside the lock keeps two racing
     * first callers from each constructing one.
     */
    public static CommentRepository getInstance() {
        if (instance == null) {
            synchronized (CommentRepository.class) {
                if (instance == null) {
                    instance = new CommentRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 请求动态 shareId 的第 page 页评论；targetId 不为空时请求该评论所在的页（回复的 page 为那一页）。
     */
    public void fetchComments(ResponseListener listener, String shareId, int page, String targetId) {
        RequestParams params = new RequestParams();
        params.c("_c", "share");
        params.c("_a", "commentDetail");
        params.c("shareId", shareId);
        params.c("page", String.valueOf(page));
        // A null targetId sends only the page; otherwise commentId is sent as well.
        if (targetId != null) {
            params.c("commentId", targetId);
        }
        NetTask task = new NetTask(TASK_COMMENT_LIST, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /** 评论一条动态；replyCommentId 为回复的评论，replyUserId 为回复的人，顶层评论传 "0" 或 null */
    public void createComment(ResponseListener listener, String shareId, String replyCommentId, String replyUserId, String text) {
        RequestParams params = new RequestParams();
        params.c("_c", "share");
        params.c("_a", "comment");
        params.c("shareId", shareId);
        // null is turned into "0", the value a top-level comment passes, so both cases are sent
        // identically.
        params.c("commentId", replyCommentId == null ? "0" : replyCommentId);
        params.c("replyUserId", replyUserId == null ? "0" : replyUserId);
        params.c("content", text);
        NetTask task = new NetTask(TASK_COMMENT_SHARE, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /** 请求主题详情 */
    public void requestTheme(ResponseListener listener, String themeId, String city, String lng, String lat) {
        // Values are sent exactly as given; ThemeActivity passes empty strings when the location
        // is unknown.
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "themeDetail");
        params.c("themeId", themeId);
        params.c("city", city);
        params.c("lng", lng);
        params.c("lat", lat);
        NetTask task = new NetTask(TASK_THEME_DETAIL, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        // In every branch a ParseException is only logged and the object is still set as the
        // result, so the listener receives a reply even for malformed input; unknown ids set no
        // result.
        switch (task.taskId) {
            case TASK_COMMENT_LIST:
                CommentList commentList = new CommentList();
                try {
                    commentList.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(commentList);
                break;
            case TASK_THEME_DETAIL:
                ThemeBean theme = new ThemeBean();
                try {
                    theme.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(theme);
                break;
            case TASK_COMMENT_ARTICLE:
            // Both comment-posting ids share the plain BaseResult parser.
            case TASK_COMMENT_SHARE:
                BaseResult result = new BaseResult();
                try {
                    result.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(result);
                break;
            default:
                break;
        }
    }
}
