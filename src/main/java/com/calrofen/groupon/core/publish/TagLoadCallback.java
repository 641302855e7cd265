/*
 * Receives each page of recommended tags and merges it into the fragment's shared state: the
 * loading flag and refresh spinner are reset first, then the page's tags go into fragment.tagStore
 * and the adapter is told to redraw.
 */
package com.calrofen.groupon.core.publish;

import com.calrofen.groupon.api.ResponseListener;

/**
 * 一页推荐标签到了：第一页替换列表，后面的页追加；不满一页时不再加载更多。
 */
final class TagLoadCallback implements ResponseListener {
    final PublishChooseTagFragment fragment;

    TagLoadCallback(PublishChooseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseResult result) {
        // Reset before any check, so a failed or empty reply still lets the scroll listener ask
        // again.
        fragment.isLoading = false;
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        // A non-zero code, data that isn't a TagStore or a missing adapter leaves the list as it
        // was.
        if (result.code != 0 || !(result.data instanceof TagStore) || fragment.tagAdapter == null) {
            return;
        }
        TagStore page = (TagStore) result.data;
        if (page.page <= 1) {
            fragment.tagStore.tags.clear();
        }
        fragment.tagStore.tags.addAll(page.tags);
        // Ten is a full page: 10 tags keeps paging on, 7 stops it.
        fragment.canLoadMore = page.tags.size() >= 10;
        fragment.isFirstLoad = false;
        fragment.tagAdapter.notifyDataSetChanged();
    }
}
