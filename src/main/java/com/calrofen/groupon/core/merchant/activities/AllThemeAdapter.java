/*
 * Recycler adapter that shows one image per DealItem and passes taps to ThemeClickListener.
 * Holders come either from a(ViewGroup), which inflates item_all_theme_layout and binds itemTheme
 * through Butter Knife, or from a(View), which wraps a given view without binding.
 * onBindViewHolder passes each holder to bindItem, which maps the adapter position to an index in
 * items and loads that item's imageUrl. replaceItems and appendItems change items and then call
 * notifyDataSetChanged so the list is rebound.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.theme.DealItem;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;

public final class AllThemeAdapter
        extends UltimateViewAdapter {
    /**
     * Public, so outside code may replace it or set it to null; c() returns 0 in that case.
     */
    public ArrayList<DealItem> items = new ArrayList();
    Context context;

    public AllThemeAdapter(Context context) {
        this.context = context;
    }

    private void replaceItems(ArrayList<DealItem> paramArrayList) {
        // Clearing first makes the list match the given one exactly; an empty argument empties the
        // adapter.
        this.items.clear();
        this.items.addAll(paramArrayList);
        notifyDataSetChanged();
    }

    private void appendItems(ArrayList<DealItem> paramArrayList) {
        this.items.addAll(paramArrayList);
        notifyDataSetChanged();
    }

    private AllThemeHolder createHolderFromView(View paramView) {
        // Mode -1 skips Butter Knife, so itemTheme stays null in holders made here.
        return new AllThemeHolder(paramView, -1);
    }

    private AllThemeHolder inflateHolder(ViewGroup paramViewGroup) {
        return new AllThemeHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_all_theme_layout, paramViewGroup, false), 0);
    }

    @Override
    public final int c() {
        // Returns the item count, and 0 when items is null or empty.
        if ((this.items != null) && (this.items.size() > 0)) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final long i(int paramInt) {
        // Every position gets the same id, 0L.
        return 0L;
    }

    private void bindItem(AllThemeHolder holder, int position) {

        // While super.i is non-null, position 0 is skipped and positions up to items.size() pass.
        // Otherwise positions 0 to items.size() - 1 pass. With a header the item is read one position back.
        if (position < getItemCount()
                && (super.i != null ? position <= this.items.size() : position < this.items.size())
                && ((super.i == null) || (position > 0))) {

            // With super.i non-null, position 3 reads items.get(2). ThemeClickListener below gets
            // the same shifted index, so it refers to items and not to the adapter position.
            ImageLoader.getInstance().displayImage(((DealItem) this.items.get(super.i != null ? position - 1 : position)).imageUrl, holder.itemTheme, R.drawable.icon_default_bg_c, 8);
            holder.itemTheme.setOnClickListener(new ThemeClickListener(this, super.i != null ? position - 1 : position));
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
    public final RecyclerView.ViewHolder a(ViewGroup paramViewGroup) {
        return inflateHolder(paramViewGroup);
    }

    @Override
    public final RecyclerView.ViewHolder a(View paramView) {
        return createHolderFromView(paramView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramu, int paramInt) {
        bindItem((AllThemeAdapter.AllThemeHolder) paramu, paramInt);
    }

    public class AllThemeHolder extends UltimateRecyclerviewViewHolder {
        @Bind({R.id.iv_item_theme})
        ImageView itemTheme;

        public AllThemeHolder(View paramView, int paramInt) {
            super(paramView);
            // Only mode 0, used by inflateHolder, binds the views.
            if (paramInt == 0) {
                ButterKnife.bind(this, paramView);
            }
        }
    }
}
