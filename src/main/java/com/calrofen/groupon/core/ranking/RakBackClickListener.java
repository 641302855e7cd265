/*
 * Debounced back-click listener that calls onRakBackClicked on the fragment. Of the two
 * constructor arguments, only the fragment is kept; DebouncingOnClickListener drops rapid repeat
 * clicks.
 */
package com.calrofen.groupon.core.ranking;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 榜单商家页的返回键，交给 RankingItemFragment.onRakBackClicked。
 */
final class RakBackClickListener extends DebouncingOnClickListener {
    final RankingItemFragment target;

    RakBackClickListener(RankingItemFragment$$ViewBinder binder, RankingItemFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onRakBackClicked();
    }
}
