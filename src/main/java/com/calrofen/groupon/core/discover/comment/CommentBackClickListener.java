/*
 * Sends a back-button click to the fragment's onClick, which finishes the host activity; the
 * debouncing base class drops a click that arrives while an earlier one is still being handled.
 */
package com.calrofen.groupon.core.discover.comment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommentBackClickListener extends DebouncingOnClickListener {
  final com.calrofen.groupon.core.discover.comment.NewCommentFragment$$ViewBinder binder;

  final com.calrofen.groupon.core.discover.comment.NewCommentFragment target;

  CommentBackClickListener(com.calrofen.groupon.core.discover.comment.NewCommentFragment$$ViewBinder binder, com.calrofen.groupon.core.discover.comment.NewCommentFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClick();
  }
}
