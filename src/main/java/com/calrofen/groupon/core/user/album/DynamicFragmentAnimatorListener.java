/*
 * Animation callback that writes each animated value into DynamicFragment's shared bottom-bar
 * layout params and reapplies them, so the bar's margin follows the animator; the values must be
 * Integer or the cast fails.
 */
package com.calrofen.groupon.core.user.album;

import com.nineoldandroids.animation.ValueAnimator;

final class DynamicFragmentAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  final DynamicFragment fragment;

  DynamicFragmentAnimatorListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    fragment.bottomBarParams.bottomMargin = (Integer) animation.getAnimatedValue();
    fragment.dynamicBottomBar.setLayoutParams(fragment.bottomBarParams);
  }
}
