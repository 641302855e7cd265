/*
 * On every scroll, asks the fragment for the next page once the last item is visible, unless a
 * load is already running or the last page came back short.
 */
package com.calrofen.groupon.core.publish;

import android.support.v7.widget.RecyclerView;

/**
 * 滚到列表底部时加载下一页推荐标签。
 */
final class TagScrollListener extends RecyclerView.OnScrollListener {
    final PublishChooseTagFragment fragment;

    TagScrollListener(PublishChooseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.isLoading || !fragment.canLoadMore || fragment.layoutManager == null) {
            return;
        }
        int last = fragment.layoutManager.findLastVisibleItemPosition();
        // With 20 items, seeing position 19 requests page+1; isLoading is set first so later
        // scroll events wait until TagLoadCallback clears it.
        if (last >= fragment.tagAdapter.getItemCount() - 1) {
            fragment.isLoading = true;
            fragment.page++;
            fragment.loadTags(fragment.page);
        }
    }
}
