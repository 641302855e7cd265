/*
 * Routes a tap anywhere on the search bar into focusing the field, so the bar's behavior lives in
 * the focus listener alone.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.view.View;

/**
 * 点搜索栏任意处：输入框得到焦点（由焦点监听展开搜索栏、弹出键盘）。
 */
final class SearchLayoutClickListener implements View.OnClickListener {
    final SearchFrichsFragment fragment;

    SearchLayoutClickListener(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.mFrishsSearchEditText.requestFocus();
    }
}
