/*
 * Stand-in for the second renamed copy of the property-animation backport (its ObjectAnimator);
 * hands on to android.animation.ObjectAnimator.
 */
package com.b.a;

import android.animation.ObjectAnimator;

public final class m extends a_2 {

    private m(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat(target, propertyName, values) */
    public static m a(Object target, String propertyName, float... values) {
        return new m(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
