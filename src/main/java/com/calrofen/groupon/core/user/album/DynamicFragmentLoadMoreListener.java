/*
 * Load-more callback for DynamicFragment. It marks the next result as an append and pre-increments
 * the shared page, so page 1 becomes a request for page 2. It also re-requests the user's info,
 * and the fragment receives both responses.
 */
package com.calrofen.groupon.core.user.album;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.groupon.core.discover.DiscoverManager;
import com.calrofen.groupon.core.user.UserAttentionManager;

final class DynamicFragmentLoadMoreListener implements UltimateRecyclerView.c_2 {
  final DynamicFragment fragment;

  DynamicFragmentLoadMoreListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void a() {
    fragment.loadingMore = true;
    DiscoverManager.getInstance().loadUserShares(fragment, fragment.userId, ++fragment.page);
    UserAttentionManager.getInstance().requestUserInfo(fragment, fragment.userId);
  }
}
