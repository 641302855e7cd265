/*
 * Bottom-toolbar comment action for the merchant detail screen: it switches the fragment's pager
 * to page index 2 with animation; a null pager makes the tap do nothing.
 */
package com.calrofen.groupon.core.merchant.details;

import com.calrofen.groupon.ui.BottomToolBar;

/**
 * 底栏的"评论"：切到评价页。
 */
final class ScrollToCommentTabListener implements BottomToolBar.ScrollToCommentListener {
    final MerchantDetailFragment fragment;

    ScrollToCommentTabListener(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void scrollToComment() {
        if (fragment.viewPager != null) {
            fragment.viewPager.setCurrentItem(2, true);
        }
    }
}
