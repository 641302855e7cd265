/*
 * Opens ChatDetailActivity for the tapped chat row, passing the user's id, name and avatar as the
 * extras "uid", "name" and "avatar". After starting it, the row's unread badge is hidden and the
 * bean's unread count is set to the string "0".
 */
package com.calrofen.groupon.core.user.mychat;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;

final class ChatItemOpenListener implements View.OnClickListener
{
    private final ChatItemAdapter adapter;
    private final ChatItemAdapter.ChatItemHolder holder;
    private final ChatListBean chatUser;

    ChatItemOpenListener(ChatItemAdapter adapter, ChatListBean chatUser, ChatItemAdapter.ChatItemHolder holder)
    {
        this.adapter = adapter;
        this.chatUser = chatUser;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, ChatDetailActivity.class);
        intent.putExtra("uid", chatUser.getUserId());
        intent.putExtra("name", chatUser.getUserName());
        intent.putExtra("avatar", chatUser.getUserAvatar());
        adapter.context.startActivity(intent);
        holder.mUnReadNum.setVisibility(View.GONE);
        chatUser.setUnReadCount("0");
    }
}
