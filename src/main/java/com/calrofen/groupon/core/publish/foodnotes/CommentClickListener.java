/*
 * Handles the bottom toolbar's comment action on the food-notes detail screen. A logged-out user
 * gets a login prompt toast and is sent to LoginActivity with a LoginCallback wrapping this
 * listener. A logged-in user gets the activity's comment dialog.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.ui.BottomToolBar;

final class CommentClickListener implements BottomToolBar.OnCommentListener {
    final FoodNotesShowActivity activity;

    CommentClickListener(FoodNotesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void comment() {
        // Login state is read from the app-wide session on every tap, so a login finished
        // elsewhere counts on the next tap.
        if(!UserSession.getInstance(ZzApp.getContext()).isLogin()) {
            Toast.makeText(this.activity, R.string.user_login_notification, Toast.LENGTH_SHORT).show();
            LoginActivity.start(this.activity, new LoginCallback(this));
        } else {
            this.activity.commentDialog.show(this.activity);
        }
    }
}
