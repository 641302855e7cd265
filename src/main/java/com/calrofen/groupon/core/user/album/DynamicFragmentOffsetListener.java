/*
 * Reports app-bar collapse progress to DynamicFragment and calls a on its recycler view only when
 * the bar reaches or leaves full expansion.
 */
package com.calrofen.groupon.core.user.album;

import android.support.design.widget.AppBarLayout;

final class DynamicFragmentOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  final DynamicFragment fragment;

  final int totalScrollRange;

  DynamicFragmentOffsetListener(DynamicFragment fragment, int totalScrollRange) {
    this.fragment = fragment;
    this.totalScrollRange = totalScrollRange;
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // The offset is 0 when fully expanded and negative while collapsing: with a range of 300, an
    // offset of -150 gives -0.5. A zero range would yield NaN or infinity.
    fragment.updateHeader(verticalOffset / ((float) totalScrollRange));

    // headerAnimating remembers the last value sent, so a is called once per transition rather
    // than on every offset event.
    if (verticalOffset == 0 && !fragment.headerAnimating) {
      fragment.mUserDynamicRecyclerview.a(true);
      fragment.headerAnimating = true;
    } else if (verticalOffset != 0 && fragment.headerAnimating) {
      fragment.mUserDynamicRecyclerview.a(false);
      fragment.headerAnimating = false;
    }
  }
}
