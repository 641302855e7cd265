/*
 * Confirms deletion of the long-pressed chat row. It dismisses the dialog, deletes the list entry
 * and the user's message records, starts a thread to remove the user's directory, then drops the
 * row from the adapter and clears the selection.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;

final class ChatItemDeleteListener implements View.OnClickListener
{
    final ChatItemAdapter adapter;

    ChatItemDeleteListener(ChatItemAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.dialog.dismiss();
        // A selectedIndex of -1 means no row is chosen, so a second tap after the reset below does
        // nothing.
        if (adapter.selectedIndex != -1)
        {
            ChatUserListDaoHelper.getInstance().delete(adapter.items.get(adapter.selectedIndex));
            ChatDetailDaoHelper.getInstance().delete(adapter.items.get(adapter.selectedIndex).getUserId());
            new Thread(new ChatDeleteDirTask(this)).start();
            adapter.items.remove(adapter.selectedIndex);
            adapter.notifyItemRemoved(adapter.selectedIndex);
            adapter.notifyItemRangeChanged(adapter.selectedIndex, adapter.getItemCount());
            adapter.selectedIndex = -1;
        }
    }
}
