/*
 * Double-tap callback for the discover page title. It calls b(0) on the fragment's mRecyclerView
 * and skips the call while that view is null.
 */
package com.calrofen.groupon.core.discover;

import com.calrofen.groupon.core.discover.ui.DiscoverClickListener;

/**
 * 双击发现页标题时回到列表顶部。
 */
final class TitleSelectListener implements DiscoverClickListener.Callback {
    final DiscoverFragment fragment;

    TitleSelectListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void scrollToTop() {
        if (fragment.mRecyclerView != null) {
            fragment.mRecyclerView.b(0);
        }
    }
}
