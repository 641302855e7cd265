/*
 * Forwards a debounced click on the locate view to the activity's onClick, which moves the camera
 * to the last device fix at zoom 15 once a fix has arrived.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LocationClickListener extends DebouncingOnClickListener {
  final ChatLocationActivity$$ViewBinder binder;
  final ChatLocationActivity activity;

  LocationClickListener(ChatLocationActivity$$ViewBinder binder, ChatLocationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
