/*
 * Debounced handler the MyChatFragment binder attaches to the back view; each accepted click calls
 * the fragment's no-argument onClick, which finishes the host activity.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyChatBackClickListener extends DebouncingOnClickListener
{
    private final MyChatFragment$$ViewBinder binder;
    private final MyChatFragment target;

    MyChatBackClickListener(MyChatFragment$$ViewBinder binder, MyChatFragment target)
    {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public final void doClick(View view)
    {
        target.onClick();
    }
}
