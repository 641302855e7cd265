/*
 * Passes each debounced click to the fragment's shared onClick(View), which receives clicks from
 * several such listeners in this package, together with the view that was clicked.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatDetailMoreClickListener extends DebouncingOnClickListener
{
    private final ChatDetailFragment$$ViewBinder binder;
    private final ChatDetailFragment target;

    ChatDetailMoreClickListener(ChatDetailFragment$$ViewBinder binder, ChatDetailFragment target)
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
