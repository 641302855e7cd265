/*
 * Pull-to-refresh handler: it clears the activity's load-more flag, rewinds its page counter to 1
 * and asks the shared CanteenLoader to fetch that first page for the activity.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.core.publish.CanteenLoader;

//下拉刷新
final class ChatLocationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatLocationActivity activity;

    ChatLocationRefreshListener(ChatLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // 下拉刷新时需要重置标记
        this.activity.isLoadingMore = false;
        activity.currentPage = 1;
        CanteenLoader.getInstance().load(activity, activity.currentPage);
    }
}
