/*
 * Records a position in two steps: a() arms the listener, and the next a(int) stores its position
 * in pendingPosition and disarms it. Later a(int) calls are ignored until a() is called again, and
 * b() does nothing.
 */
package com.calrofen.groupon.core.discover.comment;

import com.marshalchen.ultimaterecyclerview.h;

final class LoadMoreScrollListener implements h {
  final NewCommentFragment fragment;

  boolean isScrollPending;

  int pendingPosition;

  boolean isPaused = false;

  LoadMoreScrollListener(NewCommentFragment fragment) {
    this.fragment = fragment;

    this.isScrollPending = false;
    this.pendingPosition = 0;
    isPaused = false;
  }

  @Override
  public final void a(int position) {
    if (isScrollPending) {
      pendingPosition = position;
      isScrollPending = false;
    }
  }

  @Override
  public final void a() {
    isScrollPending = true;
  }

  @Override
  public final void b() {
  }
}
