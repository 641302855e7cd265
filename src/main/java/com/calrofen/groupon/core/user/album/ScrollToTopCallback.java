/*
 * Callback given to the title's click listener; its scrollToTop calls b(0) on MyAlbumActivity's
 * recycler view.
 */
package com.calrofen.groupon.core.user.album;

import com.calrofen.groupon.core.discover.ui.DiscoverClickListener;

final class ScrollToTopCallback implements DiscoverClickListener.Callback {
  final MyAlbumActivity activity;

  ScrollToTopCallback(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void scrollToTop() {
    activity.recyclerView.b(0);
  }
}
