/*
 * Shows or hides DynamicFragment's bottom bar from the scroll direction, using bottomBarShown so
 * that toggleBottomBar runs only when the state changes.
 */
package com.calrofen.groupon.core.user.album;

import android.support.v7.widget.RecyclerView;

final class DynamicFragmentScrollListener extends RecyclerView.OnScrollListener {
  final DynamicFragment fragment;

  DynamicFragmentScrollListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // A positive dy shows the bar; a dy of zero counts with the negative values and hides it.
    if (dy > 0) {
      if (!fragment.bottomBarShown) {
        fragment. toggleBottomBar(true);
        fragment.bottomBarShown = true;
      }
    } else {
      if (fragment.bottomBarShown) {
        fragment.toggleBottomBar(false);
        fragment.bottomBarShown = false;
      }
    }
  }
}
