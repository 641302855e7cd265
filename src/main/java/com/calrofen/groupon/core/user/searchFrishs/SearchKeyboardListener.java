/*
 * Hides the keyboard and drops the search field's focus when the user starts dragging the result
 * list.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

/**
 * 拖动结果列表时收起键盘。
 */
final class SearchKeyboardListener extends RecyclerView.OnScrollListener {
    final SearchFrichsFragment fragment;
    /**
     * Passed in by the creator rather than looked up on every scroll.
     */
    final InputMethodManager imm;

    SearchKeyboardListener(SearchFrichsFragment fragment, InputMethodManager imm) {
        this.fragment = fragment;
        this.imm = imm;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Reacts only to a user drag, not to flings settling; the null check covers a destroyed
        // view.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.mFrishsSearchEditText != null) {
            imm.hideSoftInputFromWindow(fragment.mFrishsSearchEditText.getWindowToken(), 0);
            fragment.mFrishsSearchEditText.clearFocus();
        }
    }
}
