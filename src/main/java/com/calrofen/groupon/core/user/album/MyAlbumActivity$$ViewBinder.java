/*
 * Binds MyAlbumActivity's views from a source: it finds the title and the list by id, casts them
 * into the activity's fields and attaches a debounced back listener to the back icon. Unbind
 * clears only the two fields.
 */
package com.calrofen.groupon.core.user.album;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MyAlbumActivity$$ViewBinder<T extends MyAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these three views cannot bind.
    view = finder.findRequiredView(source, R.id.tv_my_album, "field 'title'");
    target.title = finder.castView(view, R.id.tv_my_album, "field 'title'");
    view = finder.findRequiredView(source, R.id.recycler_my_album, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_my_album, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_my_album_back, "method 'back'");
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.recyclerView = null;
  }
}
