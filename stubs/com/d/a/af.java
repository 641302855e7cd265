/*
 * Stand-in for the renamed property-animation backport (its ValueAnimator); hands on to
 * android.animation.ValueAnimator.
 */
package com.d.a;

import android.animation.ValueAnimator;

public class af extends a_2 {

    af(ValueAnimator animator) {
        super(animator);
    }
}
