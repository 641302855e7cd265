/*
 * Stand-in for the second renamed copy of the property-animation backport (its AnimatorSet);
 * hands on to android.animation.AnimatorSet.
 */
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.Interpolator;

public final class d extends a_2 {

    public d() {
        super(new AnimatorSet());
    }

    /** playTogether(items) */
    public void a(a_2... items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].animator;
        }
        ((AnimatorSet) animator).playTogether(animators);
    }

    /** setInterpolator(interpolator) */
    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /** setDuration(ms) */
    public d c(long ms) {
        animator.setDuration(ms);
        return this;
    }
}
