/*
 * Forwards a debounced click on the send view to the activity's onClick, which requests a map
 * screenshot that is later handled in onMapScreenShot.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendClickListener extends DebouncingOnClickListener {
  final ChatLocationActivity$$ViewBinder binder;
  final ChatLocationActivity activity;

  SendClickListener(ChatLocationActivity$$ViewBinder binder, ChatLocationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
