/*
 * Adapts a list of CanteenBean items to location rows and marks the row at selectedIndex with the
 * selector icon. The activity feeds it pages through setItems, which replaces the list, and
 * appendItems, which adds to it; both refresh the whole list. Rows are inflated by a(ViewGroup)
 * and bound by position in onBindViewHolder. Each row gets a click listener that receives this
 * adapter and the row's position. getSelectedItem supplies the canteen the activity returns after
 * a send.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;

import java.util.ArrayList;
import java.util.List;

public final class ChatMapLocationRecyclerAdapter
        extends ah {

    private Context context;
    /**
     * Starts empty and is never reassigned; it holds every page loaded so far, in display order.
     */
    private List<CanteenBean> items = new ArrayList<>();

    public class ChatMapItemHolder extends ag {
        @Bind(R.id.item_chat_location_title)
        TextView itemChatLocationTitle;
        @Bind(R.id.item_chat_location_address)
        TextView itemChatLocationAddress;
        @Bind(R.id.item_chat_location_selector)
        ImageView itemChatLocationSelector;
        public View rootView;

        /**
         * Only holders built with fromGroup true get their views bound and rootView set;
         * bindHolder needs such a holder.
         */
        public ChatMapItemHolder(View itemView, boolean fromGroup) {
            super(itemView);
            if (fromGroup) {
                rootView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public final int c() {
        return items.size();
    }

    @Override
    public final long i(int paramInt) {
        return 0;
    }

    private void bindHolder(final ChatMapItemHolder holder, final int position) {
        // A position past the end of the list leaves the row's views unchanged.
        if (items.size() > 0 && position < items.size()) {
            final CanteenBean itemBean = items.get(position);
            holder.itemChatLocationTitle.setText(itemBean.name);
            holder.itemChatLocationAddress.setText(itemBean.address);
            // Only the row at selectedIndex shows the selector; with selectedIndex 0, the first
            // canteen is marked and every other row sets it to GONE.
            if (position == selectedIndex) {
                holder.itemChatLocationSelector.setVisibility(View.VISIBLE);
            } else {
                holder.itemChatLocationSelector.setVisibility(View.GONE);
            }
            // A new listener on each bind carries the current position, so a recycled row reports
            // the position it now shows.
            holder.rootView.setOnClickListener(new ChatLocationAdapterClickListener(this, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public final void k() {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        // The cast is unchecked, so every holder passed here must be a ChatMapItemHolder.
        bindHolder((ChatMapItemHolder) paramViewHolder, paramInt);
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup paramViewGroup) {
        return createHolderFromGroup(paramViewGroup);
    }

    @Override
    public final RecyclerView.ViewHolder a(View paramView) {
        return createHolderFromView(paramView);
    }

    private ChatMapItemHolder createHolderFromView(View view) {
        return new ChatMapItemHolder(view, false);
    }

    private ChatMapItemHolder createHolderFromGroup(ViewGroup viewGroup) {
        // Keeps the parent's context; inflating with attachToRoot false leaves it to the
        // RecyclerView to add the row.
        context = viewGroup.getContext();
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_chat_map_location, viewGroup, false);
        return new ChatMapItemHolder(headerView, true);
    }

    public final void setItems(ArrayList list) {
        // Replacing the items keeps selectedIndex as it is, so the same position is marked in the
        // new list.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Index into items of the marked canteen that getSelectedItem returns; it starts at 0, the
     * first canteen, and is package-visible.
     */
    int selectedIndex = 0;

    public final void appendItems(ArrayList list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final CanteenBean getSelectedItem() {
        // Needs at least one item loaded and selectedIndex inside the list; otherwise items.get
        // throws.
        return items.get(selectedIndex);
    }
}
