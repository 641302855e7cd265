/*
 * Load-more callback for the points list: unless the tab fragment has flagged the last page, it
 * marks a load-more in flight, advances the page and requests it.
 */
package com.calrofen.groupon.core.user.points;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class PointsLoadMoreListener implements UltimateRecyclerView.c_2 {
  final PointsTabFragment fragment;

  PointsLoadMoreListener(PointsTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a() {
    // loadmore event
    if (!fragment.noMoreData) {
      fragment.refreshing = true;
      fragment.page++;
      fragment.loadPoints();
    }
  }
}
