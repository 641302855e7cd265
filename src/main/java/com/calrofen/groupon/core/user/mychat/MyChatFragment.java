/*
 * Shows the stored chat list and keeps it in step with the database and the event bus. On view
 * creation it binds views, attaches an adapter, loads rows from ChatUserListDaoHelper and
 * registers for two "my_chat" event types; onDestroyView unbinds and unregisters both. Event 14338
 * inserts a row at the top and 14339 moves a user's existing row there. onResume reloads when the
 * DAO's isDataChanged flag is set, and a task 5892 response refreshes stored names and avatars.
 */
package com.calrofen.groupon.core.user.mychat;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener.ResponseResult;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;

import java.util.ArrayList;

public class MyChatFragment extends BaseFragment implements EventListener
{

    @Bind(R.id.comment_recycler_view)
    UltimateRecyclerView commentRecyclerView;

    @Bind(R.id.iv_chat_no_result)
    ImageView noResult;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_chat, container, false);
        ButterKnife.bind(this, v);
        initChatList();

        return v;
    }

    private void initChatList()
    {
        commentRecyclerView.a(new LinearLayoutManager(getActivity()));
        chatAdapter = new ChatItemAdapter();
        commentRecyclerView.a(chatAdapter);
        // Any row removal, such as a delete from the row dialog, triggers a full requery, so the
        // empty image appears once the last row is gone.
        chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount)
            {
                reloadChatList();
            }
        });
        // A null or empty result leaves the adapter untouched and shows the empty image.
        chatList = ChatUserListDaoHelper.getInstance().queryDesc();
        noResult.setVisibility(View.GONE);
        if (chatList != null && chatList.size() > 0)
        {
            chatAdapter.setItems(chatList);
        }
        else
        {
            noResult.setVisibility(View.VISIBLE);
        }
        // Both types are registered under the key "my_chat"; onDestroyView unregisters the same
        // pairs, so the two lists must stay matched.
        EventBus.getInstance().register(this, "my_chat", 14338);
        EventBus.getInstance().register(this, "my_chat", 14339);
    }

    @OnClick(R.id.my_chat_back)
    public void onClick()
    {
        getActivity().finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared before requerying so a later change can set it again. The adapter
        // items are replaced and the empty image follows the new rows.
        if (ChatUserListDaoHelper.getInstance().isDataChanged)
        {
            ChatUserListDaoHelper.getInstance().isDataChanged = false;
            chatList = ChatUserListDaoHelper.getInstance().queryDesc();
            chatAdapter.setItems(chatList);
            noResult.setVisibility(chatList != null && chatList.size() > 0 ? View.GONE : View.VISIBLE);
        }

        ChatManager.getInstance().setStarted(true);
    }

    /**
     * Same load as initChatList without registering anything, run by the removal observer; the
     * empty image is hidden first and shown again only when no rows remain.
     */
    private void reloadChatList()
    {
        chatList = ChatUserListDaoHelper.getInstance().queryDesc();
        noResult.setVisibility(View.GONE);
        if (chatList != null && chatList.size() > 0)
        {
            chatAdapter.setItems(chatList);
        }
        else
        {
            noResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResponse(ResponseResult response)
    {
        super.onResponse(response);
        // Any nonzero code shows the server message in a short Snackbar anchored to the list and
        // skips all task handling.
        if (response.code != 0)
        {
            Snackbar.make(commentRecyclerView, response.message, Snackbar.LENGTH_SHORT).show();
        }
        else
        {
            switch (response.taskId)
            {
                // Task 5892 carries a ChatUsersPayload; users with no stored row are skipped, so
                // this updates existing conversations and never adds new ones.
                case 5892:
                    ChatUsersPayload payload = (ChatUsersPayload) response.data;
                    int size = payload.users.size();
                    for (int i = 0; i < size; i++)
                    {
                        ChatListBean user = ChatUserListDaoHelper.getInstance().query(payload.users.get(i).userId);
                        if (user != null)
                        {
                            user.setUserName(payload.users.get(i).userNick);
                            user.setUserAvatar(payload.users.get(i).userAvatar);
                            ChatUserListDaoHelper.getInstance().update(user);
                        }
                    }
                    // The list is requeried after all updates so the adapter gets the saved names
                    // and avatars in one refresh.
                    chatList = ChatUserListDaoHelper.getInstance().queryDesc();
                    chatAdapter.setItems(chatList);
                    break;
            }
        }
    }

    private ArrayList<ChatListBean> chatList;

    /**
     * Set in initChatList and cast to ChatItemAdapter by onUpdate to reach its items.
     */
    private ChatItemAdapter chatAdapter;

    @Override
    public void onPause()
    {
        super.onPause();
        ChatManager.getInstance().setStarted(false);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ChatManager.getInstance().setStarted(false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding nulls the view fields, and both event types are unregistered so onUpdate stops
        // receiving list changes once the views are released.
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this, "my_chat", 14338);
        EventBus.getInstance().unregister(this, "my_chat", 14339);
        ChatFaceManager.release();
    }

    @Override
    public void onUpdate(EventMessage eventMessage)
    {
        if (!eventMessage.key.equals("my_chat"))
            return;
        switch (eventMessage.type)
        {
            case 14338:
                ChatItemAdapter adapter = (ChatItemAdapter) this.chatAdapter;
                ChatListBean chatMessage = (ChatListBean) eventMessage.data;
                // A new conversation goes to position 0 with a single insert notification, and the
                // empty image is hidden since a row now exists.
                adapter.items.addFirst(chatMessage);
                adapter.notifyItemInserted(0);
                noResult.setVisibility(View.GONE);
                break;
            case 14339:
                ChatItemAdapter chatItemAdapter = (ChatItemAdapter) this.chatAdapter;
                ChatListBean chatListBean = (ChatListBean) eventMessage.data;
                // A row whose user id matches is moved to the top and replaced by the incoming
                // bean, then every row is marked changed. With rows A, B, C and an update for C at
                // index 2, the list becomes C', A, B.
                for (int index = 0; index < chatItemAdapter.items.size(); index++)
                {
                    if (chatItemAdapter.items.get(index).getUserId().equals(chatListBean.getUserId()))
                    {
                        chatItemAdapter.notifyItemMoved(index, 0);
                        chatItemAdapter.items.remove(index);
                        chatItemAdapter.items.addFirst(chatListBean);
                        chatItemAdapter.notifyItemRangeChanged(0, chatItemAdapter.getItemCount());
                    }
                }
                break;
        }
    }
}
