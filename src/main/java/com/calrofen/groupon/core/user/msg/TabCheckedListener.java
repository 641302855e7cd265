/*
 * Maps a checked radio button to the pager page at the same child index by comparing view ids.
 */
package com.calrofen.groupon.core.user.msg;

import android.widget.RadioGroup;

/**
 * 点标签切到同序号的页面：标签按钮的顺序必须与页面顺序相同。
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MessageFragment fragment;

    TabCheckedListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = fragment.mTitleTabGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            if (fragment.mTitleTabGroup.getChildAt(i).getId() == checkedId
                    && fragment.mMessageTabViewPager.getCurrentItem() != i) {
                fragment.mMessageTabViewPager.setCurrentItem(i, false);
            }
        }
    }
}
