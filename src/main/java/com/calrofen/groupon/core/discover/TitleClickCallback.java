/*
 * Double-tap callback for the dynamic page title, given to a DiscoverClickListener. It calls b(0)
 * on the fragment's discoverDynamic list when that list exists.
 */
package com.calrofen.groupon.core.discover;

import com.calrofen.groupon.core.discover.ui.DiscoverClickListener;

/**
 * 双击分类动态页标题时回到列表顶部。
 */
final class TitleClickCallback implements DiscoverClickListener.Callback {
    final NewDiscoverDynamicFragment fragment;

    TitleClickCallback(NewDiscoverDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void scrollToTop() {
        if (fragment.discoverDynamic != null) {
            fragment.discoverDynamic.b(0);
        }
    }
}
