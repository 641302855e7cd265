/*
 * After a login started by CommentListener succeeds, reaches through that listener to its theme
 * activity and shows the comment dialog there.
 */
package com.calrofen.groupon.core.merchant.theme;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;

final class LoginCallback implements LoginSuccessListener {
    final CommentListener listener;

    LoginCallback(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void LoginSuccess() {
        listener.activity.commentDialog.show(listener.activity);
    }
}
