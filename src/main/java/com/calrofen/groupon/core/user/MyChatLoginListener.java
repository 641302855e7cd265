/*
 * When LoginSuccess is called, opens MyChatActivity.
 */
package com.calrofen.groupon.core.user;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.core.user.mychat.MyChatActivity;

/**
 * "我的聊天"监听类
 */
final class MyChatLoginListener implements LoginSuccessListener {
    final UserFragment fragment;

    /**
     * @param userFragment fragment
     */
    MyChatLoginListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void LoginSuccess() {
        Intent intent = new Intent(fragment.getActivity(), MyChatActivity.class);
        // The red point on the chat item is hidden before the screen starts and is never checked
        // against any unread count here.
        fragment.mMyChat.setRedPointVisibility(View.GONE);
        fragment.startActivity(intent);
    }
}
