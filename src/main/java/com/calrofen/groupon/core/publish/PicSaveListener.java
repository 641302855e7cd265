package com.calrofen.groupon.core.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to onPicSave. The debouncing base class drops quick repeat clicks.
 */
final class PicSaveListener extends DebouncingOnClickListener {
    final PublishFilterFragment fragment;

    PicSaveListener(PublishFilterFragment$$ViewBinder binder, PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onPicSave();
    }
}
