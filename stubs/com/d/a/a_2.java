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

    /** addListener(listener): the callbacks get this animator. */
    public void a(final a_3 listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(a_2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(a_2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(a_2.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(a_2.this);
            }
        });
    }

    /** Animator.AnimatorListener */
    public interface a_3 {
        void onAnimationStart(a_2 animation);

        void onAnimationEnd(a_2 animation);

        void onAnimationCancel(a_2 animation);

        void onAnimationRepeat(a_2 animation);
    }
}
