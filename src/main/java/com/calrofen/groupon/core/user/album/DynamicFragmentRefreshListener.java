/*
 * Pull-to-refresh callback for DynamicFragment that clears the append flag and requests page 1 of
 * the user's shares again; unlike load-more, it does not re-request user info.
 */
package com.calrofen.groupon.core.user.album;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.core.discover.DiscoverManager;

final class DynamicFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final DynamicFragment fragment;

  DynamicFragmentRefreshListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRefresh() {
    fragment.loadingMore = false;
    fragment.page = 1;
    DiscoverManager.getInstance().loadUserShares(fragment, fragment.userId, fragment.page);
  }
}
