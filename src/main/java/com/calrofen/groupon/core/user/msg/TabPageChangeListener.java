/*
 * Keeps the tab indicator and the radio tabs in step with the pager: while scrolling, the
 * indicator moves by half a screen per page, and when a page settles, the tab at the same index is
 * checked.
 */
package com.calrofen.groupon.core.user.msg;

import android.support.v4.view.ViewPager;

import com.calrofen.groupon.common.DensityUtils;

/**
 * 翻页时指示条跟着移动（两个标签各占半屏），停在某页时选中同序号的标签。
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageFragment fragment;

    TabPageChangeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The integer division drops odd pixels, so a 1081 px screen gives 540.
        int tabWidth = DensityUtils.screenWidth / 2;
        // Example: 1080 px wide, position 0, offset 0.5 gives 540*0 + 540*0.5 = 270 px.
        fragment.mGroupTabBar.setTranslationX(tabWidth * position + tabWidth * positionOffset);
    }

    @Override
    public final void onPageSelected(int position) {
        // Pages beyond the number of tabs check nothing.
        if (position < fragment.mTitleTabGroup.getChildCount()) {
            fragment.mTitleTabGroup.check(fragment.mTitleTabGroup.getChildAt(position).getId());
        }
    }
}
