/*
 * Forwards a debounced click on the cancel view to the activity's onClick, which finishes the
 * activity for that view's id; only the activity reference is read on click.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CancelClickListener extends DebouncingOnClickListener {
  final ChatLocationActivity$$ViewBinder binder;
  final ChatLocationActivity activity;

  CancelClickListener(ChatLocationActivity$$ViewBinder binder, ChatLocationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
