/*
 * On click, does what the focus listener does on gaining focus, with no focus check. If chatAdd's
 * top is at or below keyboardThreshold and panelOpen is set, animatePanel runs with the current
 * state and the flag is flipped. Then the list scrolls to its last item unless more than fifteen
 * messages are loaded.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

final class ChatDetailInputClickListener implements View.OnClickListener
{
    private final ChatDetailFragment fragment;

    ChatDetailInputClickListener(ChatDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.chatAdd.getTop() >= fragment.keyboardThreshold)
        {
            if (fragment.panelOpen)
            {
                fragment.animatePanel(fragment.chatDetailInputBar,
                        fragment.chatAdd, fragment.panelHeight, fragment.panelOpen, ChatDetailFragment.ANIM_DURATION);
                fragment.panelOpen = !fragment.panelOpen;
            }
        }

        if (fragment.messageCount > 15)
        {
            return;
        }
        fragment.mCommentRecyclerView.b.getLayoutManager().scrollToPosition(fragment.adapter.getItemCount() - 1);
    }
}
