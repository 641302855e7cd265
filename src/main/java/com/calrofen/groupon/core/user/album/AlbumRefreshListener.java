/*
 * Pull-to-refresh callback for MyAlbumActivity. It clears the append flag, calls h on the list,
 * resets to page 1 and reloads, so the next response replaces the adapter's data.
 */
package com.calrofen.groupon.core.user.album;

import android.support.v4.widget.SwipeRefreshLayout;

final class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final MyAlbumActivity activity;

  AlbumRefreshListener(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    activity.loadingMore = false;
    activity.recyclerView.h();
    activity.page = 1;
    activity. loadAlbum();
  }
}
