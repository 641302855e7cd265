/*
 * Moves the comment dialog on each animation frame by setting its bottom margin to the negative
 * animated value, so a value of 30 gives a margin of -30.
 */
package com.calrofen.groupon.core.discover.comment;

import com.nineoldandroids.animation.ValueAnimator;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final NewCommentFragment fragment;

  AnimationUpdateListener(NewCommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The Integer cast holds because the fragment builds this animator with ValueAnimator.ofInt.
    fragment.dialogLayoutParams.bottomMargin = - (Integer) animation.getAnimatedValue();
    fragment.commentDialog.setLayoutParams(fragment.dialogLayoutParams);
  }
}
