/*
 * Keeps the points screen's title tabs and sliding indicator bar in step with the tab pager.
 * Scroll state changes set the fragment's pageDragging flag, which PointsTitleCheckedListener
 * reads, and when the pager settles the radio button for the current page is checked. On API 11
 * and up the bar follows the finger by translationX while scrolling; below that it jumps by left
 * margin once a page is selected.
 */
package com.calrofen.groupon.core.user.points;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.calrofen.groupon.common.DensityUtils;

final class PointsPageChangeListener implements ViewPager.OnPageChangeListener {
  final PointsFragment fragment;

  PointsPageChangeListener(PointsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    // The states are ViewPager's idle (0), dragging (1) and settling (2); after a drag,
    // pageDragging is still true while settling, so the radio check made here is ignored by
    // PointsTitleCheckedListener instead of sending the pager to a page again.
    switch (state) {
      case 0:
        fragment.pageDragging = false;
        break;
      case 1:
        fragment.pageDragging = true;
        break;
      case 2:
        int currentItem = fragment.mPointsTabViewPager.getCurrentItem();
        fragment.mTitleTabGroup.check(fragment.mTitleTabGroup.getChildAt(currentItem).getId());
        break;
    }
  }

  @Override
  @TargetApi(11)
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int tabWidth;
    if (11 <= Build.VERSION.SDK_INT) {
      tabWidth = DensityUtils.screenWidth / 3;
      // Each tab is a third of the screen wide, so three tabs are assumed; e.g. on a 720 px
      // screen, position 1 with offset 0.5 gives 240 + 120 = 360 px.
      fragment.mGroupTabBar.setTranslationX(tabWidth * position + tabWidth * positionOffset);
    }
  }

  @Override
  @TargetApi(11)
  public final void onPageSelected(int position) {
    // Clears the drag flag once a page is chosen, so later tab taps reach the pager again.
    this.fragment.pageDragging = false;
    // Below API 11 translationX is unavailable, so the bar is placed by left margin instead. For
    // example, on a 720 px screen with a 128 px padding, initialX is (240 - 128) / 2 = 56, and
    // position 1 gives 296.
    if (11 > Build.VERSION.SDK_INT) {
      // 11以下的版本
      int tabWidth = DensityUtils.screenWidth / 3;
      int padding = DensityUtils.dip2px(fragment.getActivity(), 64f);

      int initialX = (tabWidth - padding) / 2;
      final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = initialX + tabWidth * position;
      fragment.mGroupTabBar.setLayoutParams(params);
    }
  }
}
