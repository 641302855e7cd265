/*
 * Stand-in for an animator library's ValueAnimator (named ValueAnimator2 here); hands on to
 * android.animation.ValueAnimator. Only the members the app calls.
 */
package com.anim.animation;

import android.animation.ValueAnimator;

public class ValueAnimator2 {

    private final ValueAnimator animator;

    public ValueAnimator2(ValueAnimator animator) {
        this.animator = animator;
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator2 animation);
    }
}
