/*
 * Stand-in for the renamed property-animation backport (its AnimatorSet); hands on to
 * android.animation.AnimatorSet.
 */
package com.d.a;

import android.animation.AnimatorSet;

public final class d extends a_2 {

    public d() {
        super(new AnimatorSet());
    }

    /** play(anim): the returned builder's a(anim) plays another animation with it. */
    public B a(a_2 anim) {
        return new B(((AnimatorSet) animator).play(anim.animator));
    }

    /** setDuration(ms) */
    public d c(long ms) {
        animator.setDuration(ms);
        return this;
    }

    public final class B {

        private final AnimatorSet.Builder builder;

        B(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        /** with(anim) */
        public B a(a_2 anim) {
            builder.with(anim.animator);
            return this;
        }
    }
}
