/*
 * Handles scroll-to-bottom on the theme collection list by moving the fragment to the next page
 * and requesting it from UserManager with type argument 3.
 */
package com.calrofen.groupon.core.user.collection;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.groupon.core.user.UserManager;

/**
 * 滚到底部时取下一页收藏（每页10条），回复时追加到列表。
 */
final class ScrollLoadListener implements UltimateRecyclerView.c_2 {
    final CollectThemeFragment fragment;

    ScrollLoadListener(CollectThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // The flag is set and the page is incremented before the request, so on page 1 this
        // requests page 2 and the reply is appended.
        fragment.mIsLoadMore = true;
        fragment.mPage++;
        UserManager.getInstance().requestCollections(fragment, fragment.mPage, 3);
    }
}
