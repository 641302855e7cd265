/*
 * Requires login before commenting. If the user session reports no login, LoginActivity starts
 * with a LoginCallback that opens the comment dialog after a successful login. Otherwise the
 * dialog opens immediately.
 */
package com.calrofen.groupon.core.merchant.theme;

import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.ui.BottomToolBar;

final class CommentListener implements BottomToolBar.OnCommentListener {
    final ThemeActivity activity;

    CommentListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void comment() {
        if (!UserSession.getInstance(ZzApp.getContext()).isLogin()) {
            LoginActivity.start(activity, new LoginCallback(this));
        } else {
           activity.commentDialog.show(activity);
        }
    }
}
