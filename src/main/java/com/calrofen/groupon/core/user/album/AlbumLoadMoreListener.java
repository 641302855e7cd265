/*
 * Load-more callback for MyAlbumActivity's list: it marks the next response as an append, advances
 * the page and requests it.
 */
package com.calrofen.groupon.core.user.album;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class AlbumLoadMoreListener implements UltimateRecyclerView.c_2 {
  final MyAlbumActivity activity;

  AlbumLoadMoreListener(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void a() {
    activity.loadingMore = true;
    activity.page++;
    activity. loadAlbum();
  }
}
