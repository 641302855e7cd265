/*
 * Runs on every animation frame, writing the negated animated value into the toolbar's bottom
 * margin and re-applying the layout params so the layout picks up the change.
 */
package com.calrofen.groupon.core.discover;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 分类动态页底部工具条的滑动：动画值（0 到 47.5dp 的像素）取负作为下边距，工具条随之滑出屏幕。
 */
final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewDiscoverDynamicFragment fragment;

    AnimationUpdateListener(NewDiscoverDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames that arrive after the toolbar reference is null are dropped.
        if (fragment.bottomToolbar == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.bottomToolbar.getLayoutParams();
        // The animator must produce Integer values; a value of 40 gives bottomMargin -40, so the
        // toolbar sits 40 pixels lower.
        params.bottomMargin = -(Integer) animation.getAnimatedValue();
        fragment.bottomToolbar.setLayoutParams(params);
    }
}
