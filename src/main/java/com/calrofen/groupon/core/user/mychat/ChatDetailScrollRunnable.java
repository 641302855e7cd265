/*
 * Records chatAdd's current top as the fragment's keyboardThreshold, the value the focus and input
 * click listeners compare against.
 */
package com.calrofen.groupon.core.user.mychat;

final class ChatDetailScrollRunnable implements Runnable
{
    private final ChatDetailFragment fragment;

    ChatDetailScrollRunnable(ChatDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.keyboardThreshold = fragment.chatAdd.getTop();
    }
}
