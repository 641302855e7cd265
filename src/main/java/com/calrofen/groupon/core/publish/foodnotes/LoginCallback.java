package com.calrofen.groupon.core.publish.foodnotes;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;

/**
 * Shows the comment dialog after login, reaching the activity through the CommentClickListener.
 */
final class LoginCallback implements LoginSuccessListener {
    final CommentClickListener listener;

    LoginCallback(CommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void LoginSuccess() {
        listener.activity.commentDialog.show(listener.activity);
    }
}
