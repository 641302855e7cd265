/*
 * Adapter that shows discover categories (share groups) as rows. setCategories swaps in a new list
 * and refreshes. Each bound row gets a coloured marker for the first three positions, an image
 * loaded through ImageLoader, the group name, and a click listener built from the adapter and the
 * position. Header holders are created without view binding, while item holders are inflated from
 * the category layout and bound.
 */
package com.calrofen.groupon.core.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.discover.feed.DiscoverFeed;

import java.util.ArrayList;

public final class NewDiscoverCategoryAdapter extends ah {
    private Context context;
    ArrayList<DiscoverFeed.ShareGroup> categories = new ArrayList<>();
	OnCategoryClickListener categoryClickListener;

    public NewDiscoverCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The old list is cleared in place before the new one is stored, and items is kept without
     * copying. Passing the list already held therefore empties it.
     */
    public final void setCategories(ArrayList<DiscoverFeed.ShareGroup> items) {
        if (categories != null) {
            categories.clear();
        }

        // A null list is accepted; c() then reports zero rows.
        categories = items;
        notifyDataSetChanged();
    }

	public final void setOnCategoryClickListener(OnCategoryClickListener listener) {
		this.categoryClickListener = listener;
	}

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public final void k() {

    }

    @Override
    public final RecyclerView.ViewHolder a(View view) {
        // Header holders get type -1, so their bound fields stay null.
        return createHeaderViewHolder(view);
    }

    private CategoryViewHolder createHeaderViewHolder(View view) {
        return new CategoryViewHolder(view, -1);
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        return createItemViewHolder(viewGroup);
    }

    private CategoryViewHolder createItemViewHolder(ViewGroup viewGroup) {
        // Type 1 makes the constructor bind the four row views.
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_discover_category, viewGroup, false), 1);
    }

    @Override
    public final int c() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public final long i(int position) {
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder is cast to CategoryViewHolder, so only holders made by this adapter may
        // reach here.
        bindCategory((CategoryViewHolder) viewHolder, position);
    }

    private void bindCategory(CategoryViewHolder viewHolder, int position) {
        // Out-of-range positions do nothing; with 3 categories, position 5 returns without
        // touching the views.
        if (position < 0 || position >= c()) {
            return;
        }

        // only the first three categories get a coloured marker
        switch (position) {
        case 0:
            viewHolder.imageViewDynamicCategory.setImageResource(R.drawable.shape_discover_category_red);
            break;
        case 1:
            viewHolder.imageViewDynamicCategory.setImageResource(R.drawable.shape_discover_category_yellow);
            break;
        case 2:
            viewHolder.imageViewDynamicCategory.setImageResource(R.drawable.shape_discover_category_blue);
            break;
        default:
            // A recycled holder could still show a marker from an earlier position, so the marker
            // is cleared explicitly.
            viewHolder.imageViewDynamicCategory.setImageDrawable(null);
            break;
        }

		ImageLoader.getInstance().displayImage(categories.get(position).image, viewHolder.smallImageView);
        viewHolder.textViewDynamicCategory.setText(categories.get(position).groupName);
        // A new listener is made on every bind and captures the current position.
        viewHolder.relativeLayoutDynamicCategory.setOnClickListener(new CategoryItemClickListener(this, position));
    }

    public class CategoryViewHolder extends ag {
        @Bind(R.id.rl_new_discover_dynamic_category)
        RelativeLayout relativeLayoutDynamicCategory;
        @Bind(R.id.iv_new_discover_category)
        ImageView imageViewDynamicCategory;
        @Bind(R.id.tv_new_discover_category)
        TextView textViewDynamicCategory;
		@Bind(R.id.iv_new_discover_category_group)
		ImageView smallImageView;

        public CategoryViewHolder(View itemView, int itemViewType) {
            super(itemView);
            // Binding is skipped only for the header type, -1.
            if (itemViewType != -1) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

	/**
	 * Callback for a category choice, given the category id, a group URL and a tab index.
	 */
	public interface OnCategoryClickListener {
		public void onCategoryClick(String categoryId, String groupUrl, int tabIndex);
	}
}
