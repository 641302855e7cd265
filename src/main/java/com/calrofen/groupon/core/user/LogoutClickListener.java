/*
 * Logout confirmation handler for the user detail screen. It sends the chat close message and
 * closes the chat database if open, then turns off publishing and cancels pending dispatcher
 * messages. Next it deletes stored users, clears the fragment's user info, and finishes the screen
 * with RESULT_OK. Finally it posts a login event, resets event tracking and closes the dialog.
 */
package com.calrofen.groupon.core.user;

import android.app.Activity;
import android.view.View;

import com.evtelin.core.EventTracker;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.core.user.userinfo.UserDetailFragment;

final class LogoutClickListener implements View.OnClickListener {
    final UserDetailFragment fragment;

    final CustomDialog dialog;

    LogoutClickListener(UserDetailFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        // A ParseException raised during chat shutdown is only printed, so the rest of the logout
        // still runs.
        try {
            ChatManager.getInstance();
            ChatManager.sendCloseMessage();
            if (ChatDbManager.getInstance().isOpen()) {
            	ChatDbManager.getInstance().close();
            }
		} catch (ParseException e) {
			e.printStackTrace();
		}
        PublishDialog.enabled = false;
        // Removes only the queued handler messages whose what code is 1; any other pending
        // messages stay queued.
        RequestDispatcher.getInstance().handler
       .removeMessages(1);
        UserDaoHelper.getInstance().deleteAll();
        // An empty UserInfo is set rather than leaving the old one, so the fragment no longer
        // holds the logged-out user's data.
        fragment.setUserInfo(new UserInfo());
        // The caller sees the screen closed normally.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().onBackPressed();
        EventMessage msg = new EventMessage("login_eventsource",
                4, "");
        EventBus.getInstance().post(msg);
        EventTracker.reset();
        dialog.dismiss();
    }
}
