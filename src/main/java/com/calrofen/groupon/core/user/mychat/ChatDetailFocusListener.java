/*
 * When the watched view gains focus and chatAdd's top is at or below the recorded
 * keyboardThreshold with panelOpen set, animatePanel runs with the current state and panelOpen is
 * flipped. Then, still only on gaining focus, the message list scrolls to its last item unless
 * more than fifteen messages are loaded. Losing focus does nothing.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

final class ChatDetailFocusListener implements View.OnFocusChangeListener
{
    private final ChatDetailFragment fragment;

    ChatDetailFocusListener(ChatDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            if (fragment.chatAdd.getTop() >= fragment.keyboardThreshold)
            {
                if (fragment.panelOpen)
                {
                    fragment.animatePanel(fragment.chatDetailInputBar,
                            fragment.chatAdd, fragment.panelHeight, fragment.panelOpen, ChatDetailFragment.ANIM_DURATION);
                    // The flag is flipped only after animatePanel has read the old value.
                    fragment.panelOpen = !fragment.panelOpen;
                }
            }
        }

        if (hasFocus)
        {
            if (fragment.messageCount > 15)
            {
                return;
            }
            fragment.mCommentRecyclerView.b.getLayoutManager().scrollToPosition(fragment.adapter.getItemCount() - 1);
        }
    }
}
