package com.calrofen.groupon.core.user.mychat;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView滚到底部自动加载更多监听器
 */
final class ChatScrollListener extends RecyclerView.OnScrollListener {

    final ChatDetailFragment fragment;

    /**
     * Constructor
     *
     * @param fragment 聊天详情Fragment
     */
    ChatScrollListener(ChatDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fires only when layoutManager.findLastCompletelyVisibleItemPosition() equals the last adapter index and hasMoreHistory is
        // set. It runs on every scroll callback that meets this.
        if (fragment.layoutManager.findLastCompletelyVisibleItemPosition() == fragment.adapter.getItemCount() - 1) {
            if (fragment.hasMoreHistory) {
                fragment.loadOlderMessages();
            }
        }
    }
}
