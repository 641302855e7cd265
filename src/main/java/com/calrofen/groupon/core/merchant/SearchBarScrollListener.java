/*
 * Scroll callback that moves and resizes the search box as the merchant list scrolls. a(int) turns
 * the scroll distance into a fraction f from 0 to 1 and blends each margin and the height linearly
 * between the expanded and collapsed values given at construction. The same LayoutParams object is
 * changed in place and reapplied to fragment.mSearcheText, whose icon swaps at the halfway point.
 * fragment.timelineBg's alpha follows f, and a() and b() do nothing.
 */
package com.calrofen.groupon.core.merchant;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * 列表滚动时把搜索框从列表头上方（展开位置）移到标题栏里（收起位置），并把标题栏背景渐显。
 * 滚动 scrollRange 像素后完全收起。
 */
final class SearchBarScrollListener implements com.marshalchen.ultimaterecyclerview.h {
    final MerchantFragment fragment;
    /** 展开时搜索框的上边距 */
    private final int expandedTop;
    /** 展开时的图标（浅色） */
    private final Drawable expandedIcon;
    /**
     * Changed in place on every scroll callback and then set on the search box again.
     */
    private final FrameLayout.LayoutParams layoutParams;
    /** 完全收起所需的滚动距离 */
    private final int scrollRange;
    /** 收起时的右边距（给地图图标留位置） */
    private final int collapsedRight;
    /** 收起时的左边距（给城市名留位置） */
    private final int collapsedLeft;
    /** 收起时的上边距 */
    private final int collapsedTop;
    /** 展开时的左右边距 */
    private final int expandedSide;
    /** 展开时的高度 */
    private final int expandedHeight;
    /** 收起时的高度 */
    private final int collapsedHeight;
    /** 收起时的图标（深色） */
    private final Drawable collapsedIcon;
    /**
     * Last scroll distance received, never below 0.
     */
    private int scrollY = 0;

    SearchBarScrollListener(MerchantFragment fragment, int expandedTop, Drawable expandedIcon,
                            FrameLayout.LayoutParams layoutParams, int scrollRange, int collapsedRight,
                            int collapsedLeft, int collapsedTop, int expandedSide, int expandedHeight,
                            int collapsedHeight, Drawable collapsedIcon) {
        this.fragment = fragment;
        this.expandedTop = expandedTop;
        this.expandedIcon = expandedIcon;
        this.layoutParams = layoutParams;
        this.scrollRange = scrollRange;
        this.collapsedRight = collapsedRight;
        this.collapsedLeft = collapsedLeft;
        this.collapsedTop = collapsedTop;
        this.expandedSide = expandedSide;
        this.expandedHeight = expandedHeight;
        this.collapsedHeight = collapsedHeight;
        this.collapsedIcon = collapsedIcon;
    }

    /** 按列表滚动的距离摆放搜索框；1 表示回到顶部（展开） */
    @Override
    public final void a(int scrollY) {
        // Negative distances clamp to 0, so f never drops below 0 and the box never goes past its
        // expanded layout.
        this.scrollY = Math.max(0, scrollY);
        // Example: scrollRange 200 and scrollY 50 give f = 0.25, and 300 gives 1 because of the
        // cap. A range of zero or less means fully collapsed at once and also avoids dividing by
        // zero.
        float f = scrollRange <= 0 ? 1f : Math.min(1f, this.scrollY / (float) scrollRange);
        // Each value moves linearly from expanded to collapsed: with expandedTop 100, collapsedTop
        // 20 and f = 0.25, the top margin is 100 + (20 - 100) * 0.25 = 80; the int cast drops
        // fractions.
        layoutParams.topMargin = (int) (expandedTop + (collapsedTop - expandedTop) * f);
        layoutParams.leftMargin = (int) (expandedSide + (collapsedLeft - expandedSide) * f);
        layoutParams.rightMargin = (int) (expandedSide + (collapsedRight - expandedSide) * f);
        layoutParams.height = (int) (expandedHeight + (collapsedHeight - expandedHeight) * f);
        if (fragment.mSearcheText != null) {
            fragment.mSearcheText.setLayoutParams(layoutParams);
            // The light icon stays while f is below 0.5 and the dark one is used from 0.5 up, e.g.
            // from scrollY 100 when scrollRange is 200.
            fragment.mSearcheText.setCompoundDrawables(f < 0.5f ? expandedIcon : collapsedIcon, null, null, null);
        }
        if (fragment.timelineBg != null) {
            // The title bar background goes from fully transparent at the top to fully opaque once
            // scrollRange is reached.
            fragment.timelineBg.setAlpha(f);
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
