/*
 * Adapter for a list of image addresses shown in an ultimaterecyclerview list. setItems replaces
 * the backing list and notifies. inflateHolder builds a bound holder from
 * item_discover_item_image_layout, and onBindViewHolder hands each position to bindItemImage,
 * which asks the shared ImageLoader to show that address with a default drawable. Holders made by
 * wrapHolder skip view binding, so their image field stays null.
 */
package com.calrofen.groupon.core.discover;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;

public class DiscoverItemRecycerAdapter extends com.marshalchen.ultimaterecyclerview.ah {

    private ArrayList<String> items;

    @Override
    public RecyclerView.ViewHolder b(final View view) {
        return wrapHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder b(final ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder c(final ViewGroup parent) {
        return null;
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final int position) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItemImage((DiscoverItemHolder) holder, position);
    }

    /**
     * The same list instance is kept across calls and is created on first use. The new contents
     * replace the old ones rather than being appended, and then the whole list is redrawn.
     */
    public void setItems(final ArrayList items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public DiscoverItemHolder wrapHolder(final View itemView) {
        return new DiscoverItemHolder(itemView, false);
    }

    public DiscoverItemHolder inflateHolder(final ViewGroup parent) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_item_image_layout, parent, false);
        return new DiscoverItemHolder(view, true);
    }

    @Override
    public int b() {
        // Returns the number of addresses, or 0 while setItems has never been called.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public long j(final int position) {
        return position;
    }

    /**
     * Does nothing while the list is null or empty. Otherwise position indexes straight into
     * items, so it must lie within the current list.
     */
    public void bindItemImage(final DiscoverItemHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            ImageLoader.getInstance().display(items.get(position),
                holder.discoverItemRecyclerItem,
                R.drawable.inforamtion_image_default);
        }
    }

    public class DiscoverItemHolder extends com.marshalchen.ultimaterecyclerview.ag {

        @Bind(R.id.discover_item_recycler_item)
        ImageView discoverItemRecyclerItem;

        public DiscoverItemHolder(final View itemView, final boolean isItem) {
            super(itemView);
            // Only inflateHolder passes true, so ButterKnife binds the ImageView just for inflated
            // holders.
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
