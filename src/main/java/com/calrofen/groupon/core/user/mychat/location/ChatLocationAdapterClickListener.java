/*
 * Click handler for one list row: it stores that row's position as the adapter's selectedIndex and
 * redraws the list so the new selection shows.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.view.View;

//列表点击选中
final class ChatLocationAdapterClickListener implements View.OnClickListener {
    final ChatMapLocationRecyclerAdapter adapter;

    final int position;

    ChatLocationAdapterClickListener(ChatMapLocationRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.selectedIndex = position;
        // A full refresh, not a single-item one, so every row is rebound against the new
        // selectedIndex.
        this.adapter.notifyDataSetChanged();
    }
}
