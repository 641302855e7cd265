/*
 * Drops focus from the search field as soon as the app bar leaves its fully expanded position.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.support.design.widget.AppBarLayout;

/**
 * 搜索栏被列表推出屏幕时收起键盘（输入框失去焦点）。
 */
final class SearchAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final SearchFrichsFragment fragment;

    SearchAppBarOffsetListener(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (fragment.mFrishsSearchEditText == null) {
            return;
        }
        // An offset of 0 means the bar is fully expanded, so any scroll away from that clears
        // focus; the focus handling then takes care of the keyboard.
        if (verticalOffset != 0 && fragment.mFrishsSearchEditText.hasFocus()) {
            fragment.mFrishsSearchEditText.clearFocus();
        }
    }
}
