/*
 * Forwards each click that DebouncingOnClickListener lets through to ChatDetailFragment.onClick,
 * passing the clicked view so one fragment method can serve several bound views.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatDetailClickListener extends DebouncingOnClickListener
{
    private final ChatDetailFragment$$ViewBinder binder;
    private final ChatDetailFragment target;

    ChatDetailClickListener(ChatDetailFragment$$ViewBinder binder, ChatDetailFragment target)
    {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public final void doClick(View view)
    {
        target.onClick(view);
    }
}
