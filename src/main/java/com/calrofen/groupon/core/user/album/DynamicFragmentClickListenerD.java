/*
 * Debounced click handler that sends the clicked view to DynamicFragment.onClick, so which control
 * fired is decided there from the view argument.
 */
package com.calrofen.groupon.core.user.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DynamicFragmentClickListenerD extends DebouncingOnClickListener {
  final DynamicFragment$$ViewBinder binder;
  final DynamicFragment fragment;

  DynamicFragmentClickListenerD(DynamicFragment$$ViewBinder binder, DynamicFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
