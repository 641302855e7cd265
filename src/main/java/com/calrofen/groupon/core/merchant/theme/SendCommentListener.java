/*
 * Sends a comment typed in the comment dialog. It stores the text on the activity, then builds a
 * GET NetTask with id 5911 from the activity's articleId and toUserId, the content and type "2".
 * It dispatches the task with the activity as response listener and the CommentRepository
 * singleton as task callback. A loading dialog then appears and the comment dialog is hidden.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.view.View;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.ui.CommentDialog;

final class SendCommentListener implements CommentDialog.OnSendListener {
    final ThemeActivity activity;

    SendCommentListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSend(String content) {
        // Stored on the activity before the request is built and dispatched.
        activity.commentContent = content;
        CommentRepository repository = CommentRepository.getInstance();

        ThemeActivity responseListener = this.activity;
        String articleId = this.activity.articleId;
        String toUserId = this.activity.toUserId;
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "commentArticle");
        params.c("articleId", articleId);
        params.c("toUserId", toUserId);
        params.c("content", content);
        params.c("type", "2");
        NetTask netTask = new NetTask(5911, ApiConfig.apiPath, params, responseListener, repository);
        netTask.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(netTask);

        // The loading dialog is shown only after dispatch. The comment dialog is hidden by setting
        // its visibility to GONE rather than being dismissed.
        LoadingDialog.show(this.activity, "正在发送评论...");
        this.activity.commentDialog.setVisibility(View.GONE);
    }
}
