/*
 * Shows or hides SearchFrichsFragment's clear button by its opacity as the search text changes.
 * Only afterTextChanged does any work.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 有输入时显示清除键，清空时隐藏。
 */
final class SearchTextWatcher implements TextWatcher {
    final SearchFrichsFragment fragment;

    SearchTextWatcher(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Does nothing while the fragment's button field is null.
        if (fragment.mSearchDelectBut != null) {
            // Changes opacity, not visibility: one or more characters gives 1.0, and an empty box
            // gives 0.0.
            com.nineoldandroids.view.ViewHelper.setAlpha(fragment.mSearchDelectBut, s.length() > 0 ? 1.0f : 0.0f);
        }
    }
}
