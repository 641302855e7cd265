/*
 * Debounced click listener that the generated FoodNotesFragment binder installs; a click calls the
 * fragment's next(), and quick repeat taps are dropped by the ButterKnife base class.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NextClickListener extends DebouncingOnClickListener {
    final FoodNotesFragment$$ViewBinder binder;
    final FoodNotesFragment fragment;

    NextClickListener(FoodNotesFragment$$ViewBinder binder, FoodNotesFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.next();
    }
}
