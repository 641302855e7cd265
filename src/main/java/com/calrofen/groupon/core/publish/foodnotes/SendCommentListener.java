/*
 * Send handler for the comment dialog: it records the text, starts the create-comment request for
 * the activity's share and reply target, then shows a loading dialog and hides the comment dialog.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.view.View;

import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.merchant.theme.CommentRepository;
import com.calrofen.groupon.ui.CommentDialog;

/**
 * 发送评论（task 5912，share/comment）：文字先留在 activity.replyContent，成功后用它在列表里加一条。
 */
final class SendCommentListener implements CommentDialog.OnSendListener {
    final FoodNotesShowActivity activity;

    SendCommentListener(FoodNotesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSend(String content) {
        activity.replyContent = content;
        // replyToId is read from the activity at send time, and the third argument is always null
        // here.
        CommentRepository.getInstance().createComment(activity, activity.shareId, null, activity.replyToId, content);
        LoadingDialog.show(activity, "正在发送评论...");
        // GONE also takes the dialog out of layout while the request runs.
        activity.commentDialog.setVisibility(View.GONE);
    }
}
