/*
 * Runs when logout is confirmed in a UserDetailFragment dialog. It replaces the fragment's user
 * info with a new empty UserInfo, reports RESULT_OK, triggers the activity's back handling, posts
 * an EventMessage on the shared EventBus and then dismisses the dialog.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.content.DialogInterface;
import android.app.Activity;

import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;

final class UserDetailLogoutDialogListener implements DialogInterface.OnClickListener {
    final UserDetailFragment fragment;

    UserDetailLogoutDialogListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The user info is cleared before leaving the screen, so nothing after this point sees the
        // logged-in data.
        this.fragment.setUserInfo(new UserInfo());
        // It is set before onBackPressed can finish the activity, so the caller receives it.
        this.fragment.getActivity().setResult(Activity.RESULT_OK);
        this.fragment.getActivity().onBackPressed();
        // The message carries the source "login_eventsource", type 4 and an empty payload.
        // Subscribers that filter on that source receive it.
        EventMessage message = new EventMessage("login_eventsource", 4, "");
        EventBus.getInstance().post(message);
        // Dismissal comes last, after the back handling may already have started finishing the
        // activity.
        dialog.dismiss();
    }
}
