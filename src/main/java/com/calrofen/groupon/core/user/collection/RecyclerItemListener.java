/*
 * Handles pull-to-refresh on the theme collection list. It resets the fragment's paging fields to
 * the first page and asks UserManager for collections with the same type argument 3 that the
 * load-more listener uses, and it hands the list's refresh view to ListUtils.
 */
package com.calrofen.groupon.core.user.collection;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;
import com.calrofen.groupon.core.user.UserManager;

/**
 * 下拉刷新收藏列表：从第一页重新取，回复时替换列表。
 */
final class RecyclerItemListener implements SwipeRefreshLayout.OnRefreshListener {
    final CollectThemeFragment fragment;

    RecyclerItemListener(CollectThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Cleared before the request is sent, so the fragment treats the next reply as a
        // replacement list even if the previous request was a load-more.
        fragment.mIsLoadMore = false;
        fragment.mPage = 1;
        fragment.mCollectionThemeRecyclerview.i();
        UserManager.getInstance().requestCollections(fragment, fragment.mPage, 3);
        ListUtils.handleRefresh(fragment.mCollectionThemeRecyclerview.d, fragment.getActivity());
    }
}
