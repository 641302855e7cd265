/*
 * Starts ChatLocationActivity from the fragment with request code 1001, so the result comes back
 * to the fragment's onActivityResult under that code rather than to the host activity.
 */
package com.calrofen.groupon.core.user.mychat;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.user.mychat.location.ChatLocationActivity;

final class ChatLocationOpenListener implements View.OnClickListener
{
    private final ChatDetailFragment fragment;

    ChatLocationOpenListener(ChatDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), ChatLocationActivity.class);
        fragment.startActivityForResult(intent, 1001);
    }
}
