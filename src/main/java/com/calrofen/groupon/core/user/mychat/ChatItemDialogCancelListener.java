/*
 * Closes the adapter's dialog without deleting anything; selectedIndex keeps the long-pressed
 * position until a later long press overwrites it.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

final class ChatItemDialogCancelListener implements View.OnClickListener
{
    private final ChatItemAdapter adapter;

    ChatItemDialogCancelListener(ChatItemAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.dialog.dismiss();
    }
}
