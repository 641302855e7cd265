/*
 * Forwards back button clicks to the fragment's onBack; the debouncing base class drops quick
 * repeat clicks.
 */
package com.calrofen.groupon.core.user.msg;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BindBackClickListener extends DebouncingOnClickListener {
    final MessageFragment fragment;

    /**
     * The binder argument is not kept.
     */
    BindBackClickListener(MessageFragment$$ViewBinder binder, MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onBack();
    }
}
