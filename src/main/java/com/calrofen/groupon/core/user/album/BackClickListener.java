/*
 * Debounced click handler for the album's back icon. It keeps the binder that created it but only
 * forwards the click to MyAlbumActivity.back, which finishes the activity.
 */
package com.calrofen.groupon.core.user.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackClickListener extends DebouncingOnClickListener {
  final MyAlbumActivity$$ViewBinder binder;
  final MyAlbumActivity activity;

  BackClickListener(MyAlbumActivity$$ViewBinder binder, MyAlbumActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.back();
  }
}
