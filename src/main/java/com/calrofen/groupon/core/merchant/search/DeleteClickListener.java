/*
 * Forwards each debounced Butter Knife click to the search activity's delete method, whatever view
 * was clicked; the view binder is kept alongside the activity reference.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DeleteClickListener extends DebouncingOnClickListener {
    final NewMerchantSearchActivity$$ViewBinder binder;
    final NewMerchantSearchActivity activity;

    DeleteClickListener(NewMerchantSearchActivity$$ViewBinder binder, NewMerchantSearchActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.delete();
    }
}
