/*
 * Stand-in for the renamed item animator of UltimateRecyclerView
 * (com.marshalchen.ultimaterecyclerview.animators.l) over DefaultItemAnimator: a(d) sets the add
 * duration, b(d) the remove duration.
 */
package com.marshalchen.ultimaterecyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class l extends DefaultItemAnimator {

    public void a(long duration) {
        setAddDuration(duration);
    }

    public void b(long duration) {
        setRemoveDuration(duration);
    }
}
