/*
 * On pull-to-refresh, rewinds the fragment's paging to page 1, marks a load as running and
 * re-enables load-more before asking the fragment to load that page.
 */
package com.calrofen.groupon.core.publish;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：重新加载第一页推荐标签。
 */
final class TagRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PublishChooseTagFragment fragment;

    TagRefreshListener(PublishChooseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.isLoading = true;
        fragment.canLoadMore = true;
        fragment.loadTags(fragment.page);
    }
}
