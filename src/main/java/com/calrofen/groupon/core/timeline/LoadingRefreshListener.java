/*
 * Retries loading by passing a click on the loading view to the fragment's onRefresh.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

/**
 * 加载失败或无网络时点加载视图重新读取第一页。
 */
final class LoadingRefreshListener implements View.OnClickListener {
    final TimelineListFragment fragment;

    LoadingRefreshListener(TimelineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefresh();
    }
}
