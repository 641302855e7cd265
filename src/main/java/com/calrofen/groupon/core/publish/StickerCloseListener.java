package com.calrofen.groupon.core.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to onStickerClose. The debouncing base class drops quick repeat clicks.
 */
final class StickerCloseListener extends DebouncingOnClickListener {
    final PublishFilterFragment fragment;

    StickerCloseListener(PublishFilterFragment$$ViewBinder binder, PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onStickerClose();
    }
}
