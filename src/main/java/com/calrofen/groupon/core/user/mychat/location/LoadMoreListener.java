/*
 * Loads the next page of nearby canteens when a() is called. It marks the activity as loading more
 * so onResponse appends, adds one to currentPage (from 1 to 2 the first time) and requests that
 * page from CanteenLoader.
 */
package com.calrofen.groupon.core.user.mychat.location;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.groupon.core.publish.CanteenLoader;

final class LoadMoreListener implements UltimateRecyclerView.c_2 {
    final ChatLocationActivity activity;

    LoadMoreListener(ChatLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.isLoadingMore = true;
        ++activity.currentPage;
        CanteenLoader.getInstance().loadNearbyCanteens(activity, activity.currentPage);
    }

}
