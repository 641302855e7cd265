/*
 * Stores the pressed row's position in the adapter's selectedIndex before showing the delete
 * dialog, so the delete handler knows which row to remove. Returning true consumes the long press.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

final class ChatItemLongClickListener implements View.OnLongClickListener
{
    private final ChatItemAdapter adapter;
    private final int position;

    ChatItemLongClickListener(ChatItemAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        adapter.selectedIndex = position;
        adapter.showDeleteDialog();
        return true;
    }
}
