/*
 * Stand-in for the renamed property-animation backport (its ValueAnimator); hands on to
 * android.animation.ValueAnimator.
 */
package com.d.a;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class af extends a_2 {

    af(ValueAnimator animator) {
        super(animator);
    }

    private ValueAnimator valueAnimator() {
        return (ValueAnimator) animator;
    }

    /** ofInt(values) */
    public static af b(int... values) {
        return new af(ValueAnimator.ofInt(values));
    }

    /** setDuration(ms) */
    public af d(long ms) {
        animator.setDuration(ms);
        return this;
    }

    /** addUpdateListener(listener): the callback gets this animator. */
    public void a(final b_2 listener) {
        valueAnimator().addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(af.this);
            }
        });
    }

    /** setInterpolator(interpolator) */
    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /** cancel() */
    public void b() {
        animator.cancel();
    }

    /** reverse(): runs from the current value back to the start. */
    public void n() {
        valueAnimator().reverse();
    }

    /** getAnimatedValue() */
    public Object m() {
        return valueAnimator().getAnimatedValue();
    }

    public Object getAnimatedValue() {
        return valueAnimator().getAnimatedValue();
    }

    /** ValueAnimator.AnimatorUpdateListener */
    public interface b_2 {
        void onAnimationUpdate(af animation);
    }
}
