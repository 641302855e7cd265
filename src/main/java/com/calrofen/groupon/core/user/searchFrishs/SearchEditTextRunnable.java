/*
 * Runs once the search field has been laid out, so getWidth returns its real width.
 */
package com.calrofen.groupon.core.user.searchFrishs;

/**
 * 输入框排好版后记下它的宽度（搜索栏动画的起点），然后让它得到焦点，打开页面即可输入。
 */
final class SearchEditTextRunnable implements Runnable {
    final SearchFrichsFragment fragment;

    SearchEditTextRunnable(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.mFrishsSearchEditText == null) {
            return;
        }
        fragment.startWidth = fragment.mFrishsSearchEditText.getWidth();
        // Set before requestFocus, so the focus change this call triggers may expand the bar.
        fragment.inputEnabled = true;
        fragment.mFrishsSearchEditText.requestFocus();
    }
}
