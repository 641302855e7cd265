/*
 * Reports a tap to the adapter's listener with the item position, the size of paths, and the name
 * at that position, or null when names has no entry there.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

final class FaceItemClickListener implements View.OnClickListener
{
    private final ChatFaceRVAdapter adapter;
    private final int position;

    FaceItemClickListener(ChatFaceRVAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.listener.onFaceClick(position, adapter.paths.size(), position < adapter.names.size() ? adapter.names.get(position) : null);
    }
}
