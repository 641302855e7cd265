/*
 * Adapter subclass of ah in which every override returns a fixed value. The count c and the item
 * id i return 0, each view-holder factory returns null, and binding and k do nothing. The nested
 * ItemViewHolder passes its row view to ag and binds ButterKnife fields on it only when its flag
 * is true. The private static helpers likewise return null or do nothing.
 */
package com.calrofen.groupon.core.user.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;

public final class AlbumHeaderAdapter extends ah {
    @Override
    public int c() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long i(int position) {
        return 0;
    }

    @Override
    public void k() {

    }

    private static ItemViewHolder emptyHolder() {
        return null;
    }

    private static ItemViewHolder footerHolder() {
        return null;
    }

    private static void reset() {

    }

    public final class ItemViewHolder extends ag {
        private ItemViewHolder(View v, boolean b) {
            super(v);
            if (b) {
            ButterKnife.bind(this, v);
            }
        }
    }
}
