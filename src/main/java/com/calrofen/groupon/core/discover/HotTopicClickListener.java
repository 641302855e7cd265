/*
 * Click handler bound to one row position of the hot topic adapter; a click passes that row's
 * topic id to the adapter's listener.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

/**
 * 热门话题中一行的点击，把该话题的 id 交给监听者。
 */
final class HotTopicClickListener implements View.OnClickListener {
    final NewDiscoverHotTopicAdapter adapter;
    final int position;

    HotTopicClickListener(NewDiscoverHotTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Skips the call when no listener is set or the stored position is outside 0..c()-1, so a
        // row bound earlier never indexes past topics.
        if (adapter.listener != null && position >= 0 && position < adapter.c()) {
            adapter.listener.onTopicSelected(adapter.topics.get(position).id);
        }
    }
}
