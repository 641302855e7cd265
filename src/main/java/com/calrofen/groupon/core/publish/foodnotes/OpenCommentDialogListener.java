/*
 * Comment-button handler that opens the activity's comment dialog right away, with no login check,
 * passing the activity to show.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import com.calrofen.groupon.ui.BottomToolBar;

/**
 * 评论按钮：打开评论框（initViews 随后换成会先检查登录的 CommentClickListener）。
 */
final class OpenCommentDialogListener implements BottomToolBar.OnCommentListener {
    final FoodNotesShowActivity activity;

    OpenCommentDialogListener(FoodNotesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void comment() {
        activity.commentDialog.show(activity);
    }
}
