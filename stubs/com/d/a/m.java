/*
 * Stand-in for the renamed property-animation backport (its ObjectAnimator); hands on to
 * android.animation.ObjectAnimator.
 */
package com.d.a;

import android.animation.ObjectAnimator;

public final class m extends af {

    public m() {
        super(new ObjectAnimator());
    }

    private m(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat(target, propertyName, values) */
    public static m a(Object target, String propertyName, float... values) {
        return new m(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** setDuration(ms) */
    public m a_(long ms) {
        animator.setDuration(ms);
        return this;
    }
}
