package com.calrofen.groupon.core.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to onBtnCancel. The debouncing base class drops quick repeat clicks.
 */
final class BtnCancelListener extends DebouncingOnClickListener {
    final PublishFilterFragment fragment;

    BtnCancelListener(PublishFilterFragment$$ViewBinder binder, PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onBtnCancel();
    }
}
