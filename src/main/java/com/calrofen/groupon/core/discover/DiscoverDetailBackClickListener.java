/*
 * Lets ButterKnife's debouncing listener, which drops rapid repeat taps, call the activity's
 * back() for each accepted tap; the binder argument is not kept.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 分享详情的返回键，交给 DiscoverDetailActivity.back。
 */
final class DiscoverDetailBackClickListener extends DebouncingOnClickListener {
    final DiscoverDetailActivity target;

    DiscoverDetailBackClickListener(DiscoverDetailActivity$$ViewBinder binder, DiscoverDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.back();
    }
}
