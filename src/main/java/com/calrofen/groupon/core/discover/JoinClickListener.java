/*
 * Binds the join button of the category dynamic page. ButterKnife's debouncing base class calls
 * doClick, which forwards to the target's publish method; the binder argument is not kept.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 分类动态页的“立即参与”，交给 NewDiscoverDynamicFragment.publish。
 */
final class JoinClickListener extends DebouncingOnClickListener {
    final NewDiscoverDynamicFragment target;

    JoinClickListener(NewDiscoverDynamicFragment$$ViewBinder binder, NewDiscoverDynamicFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.publish();
    }
}
