/*
 * Stand-in for the renamed property-animation backport (its Animator); hands on to
 * android.animation. Only the members the app calls.
 */
package com.d.a;

import android.animation.Animator;

public abstract class a_2 implements Cloneable {

    final Animator animator;

    a_2(Animator animator) {
        this.animator = animator;
    }

    /** start() */
    public void a() {
        animator.start();
    }
}
