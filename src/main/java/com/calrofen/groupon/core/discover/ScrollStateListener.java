/*
 * Hides or shows the dynamic fragment's bottom toolbar by comparing each scrollY with the previous
 * one.
 */
package com.calrofen.groupon.core.discover;

import com.marshalchen.ultimaterecyclerview.h;

/**
 * 分类动态列表向下滚动时收起底部工具条，向上滚动时再显示。
 */
final class ScrollStateListener implements h {
    final NewDiscoverDynamicFragment fragment;
    private int lastScrollY = 0;
    private boolean toolbarShown = true;

    ScrollStateListener(NewDiscoverDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int scrollY) {
        // toolbarShown keeps each animation from repeating. scrollY 100 then 150 hides the toolbar
        // once, 200 does nothing, and 180 shows it again; an equal value changes nothing.
        if (scrollY > lastScrollY && toolbarShown) {
            toolbarShown = false;
            fragment.animateBottomToolbar(false);
        } else if (scrollY < lastScrollY && !toolbarShown) {
            toolbarShown = true;
            fragment.animateBottomToolbar(true);
        }
        lastScrollY = scrollY;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
