/*
 * Connects the holder's discoverItemRecyclerItem field to the view with id
 * discover_item_recycler_item. bind looks it up in the source as a required view and casts it to
 * the field's type, and unbind clears the field again.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class DiscoverItemRecycerAdapter$DiscoverItemHolder$$ViewBinder<T extends DiscoverItemRecycerAdapter.DiscoverItemHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.discover_item_recycler_item, "field 'discoverItemRecyclerItem'");
        target.discoverItemRecyclerItem = finder.castView(view, R.id.discover_item_recycler_item, "field 'discoverItemRecyclerItem'");
    }

    @Override public void unbind(final T target) {
        target.discoverItemRecyclerItem = null;
    }
}
