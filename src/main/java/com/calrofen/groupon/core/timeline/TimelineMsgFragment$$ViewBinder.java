/*
 * Connects TimelineMsgFragment to its inflated layout: bind stores the recycler view in
 * mAlbumListView and routes clicks on the back view to onUsrBack, and unbind clears the field
 * again. findRequiredView fails with a message naming the field or method when the layout lacks
 * the id.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class TimelineMsgFragment$$ViewBinder<T extends TimelineMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_album_recyclerview, "field 'mAlbumListView'");
    target.mAlbumListView = finder.castView(view, R.id.id_album_recyclerview, "field 'mAlbumListView'");
    view = finder.findRequiredView(source, R.id.id_album_back, "method 'onUsrBack'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so onUsrBack is not run twice by one quick double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onUsrBack();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the view and keeps its reference to
    // target.
    target.mAlbumListView = null;
  }
}
