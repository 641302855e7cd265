/*
 * Row click handler tied to one position of the more-topic adapter.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

/**
 * 更多话题列表中一行的点击，把该行话题的 id 交给列表的监听者。
 */
final class MoreTopicClickListener implements View.OnClickListener {
    final NewDiscoverMoreTopicAdapter adapter;
    final int position;

    MoreTopicClickListener(NewDiscoverMoreTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener or when the position is outside 0..c()-1. Otherwise
        // that row's topicId, not id, is passed on.
        if (adapter.listener != null && position >= 0 && position < adapter.c()) {
            adapter.listener.onTopicSelected(adapter.topics.get(position).topicId);
        }
    }
}
