/*
 * Animator frame callback that copies the animated value into the adapter's offsetX and rebinds
 * every row, so the new shift shows.
 */
package com.calrofen.groupon.core.merchant.activities;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 编辑模式切换的动画：每一帧把行的平移量设为动画值并重绘，露出或收起行首的勾选框。
 */
final class OldThemeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final MerOldThemeRecyclerAdapter adapter;

    OldThemeAnimListener(MerOldThemeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast to Integer needs an int-valued animator; a float-valued one would throw
        // ClassCastException here.
        adapter.offsetX = (Integer) animation.getAnimatedValue();
        adapter.notifyDataSetChanged();
    }
}
