/*
 * Lets ButterKnife's debouncing listener, which drops rapid repeat taps, call the fragment's
 * back() for each accepted tap; the binder argument is not kept.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 分类动态页的返回键，交给 NewDiscoverDynamicFragment.back。
 */
final class BackClickListener extends DebouncingOnClickListener {
    final NewDiscoverDynamicFragment target;

    BackClickListener(NewDiscoverDynamicFragment$$ViewBinder binder, NewDiscoverDynamicFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.back();
    }
}
