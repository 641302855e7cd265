/*
 * Reacts to focus changes on the search field: gaining focus shows the keyboard and may expand the
 * bar, and losing focus hides the keyboard and may collapse the bar.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入框得到焦点时搜索栏展开并弹出键盘；失去焦点时收起键盘，没有输入文字时搜索栏收回。
 */
final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchFrichsFragment fragment;

    SearchFocusChangeListener(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (fragment.getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // Expansion waits for inputEnabled, which SearchEditTextRunnable sets after recording
            // startWidth. The expanded flag stops a running expansion from restarting.
            if (fragment.inputEnabled && !fragment.expanded) {
                fragment.animateSearchBar(true);
            }
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // With text still entered, the bar stays expanded so the keyword remains visible.
            if (fragment.expanded && fragment.mFrishsSearchEditText.getText().length() == 0) {
                fragment.animateSearchBar(false);
            }
        }
    }
}
