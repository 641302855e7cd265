/*
 * Pull-to-refresh handler for a points tab: it sets the tab fragment back to page 1 with
 * refreshing and noMoreData cleared. It then requests that page, so the response is handled as a
 * fresh first load rather than an appended page.
 */
package com.calrofen.groupon.core.user.points;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;

final class PointsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final PointsTabFragment fragment;

  PointsRefreshListener(PointsTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    fragment.mPointsListView.i();
    fragment.refreshing = false;
    fragment.noMoreData = false;
    // 重新加载数据
    fragment.page = 1;
    fragment.loadPoints();
    ListUtils.handleRefresh(fragment.mPointsListView.d, fragment.getActivity());
  }
}
