/*
 * When LoginSuccess is called, hides the red point on the fragment's message item and then opens
 * MessageCenterActivity. The point is cleared unconditionally; nothing here checks for unread
 * messages first.
 */
package com.calrofen.groupon.core.user;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.core.user.msg.MessageCenterActivity;

/**
 * 消息类
 */
final class MessageCenterLoginListener implements LoginSuccessListener {
    final UserFragment fragment;

    /**
     * @param userFragment userFragment
     */
    MessageCenterLoginListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void LoginSuccess() {
        fragment.mMyMsg.setRedPointVisibility(View.GONE);
        fragment.startActivity(new Intent(fragment.getActivity(), MessageCenterActivity.class));
    }
}
