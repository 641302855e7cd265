/*
 * Adapter for the home category grid. setData swaps in a new category list, and each bound cell
 * shows the category icon and name. Tapping a cell passes the whole CategoryData object, not just
 * an id, to MerchantCategoryActivity.start.
 */
package com.calrofen.groupon.core.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.CategoryData;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.merchant.category.MerchantCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类格子：图标和名称，点击打开该分类的商家列表。
 */
public class MerchatCategoryRecyclerAdpater extends RecyclerView.Adapter<MerchatCategoryRecyclerAdpater.CategoryHolder> {

    private final ArrayList<CategoryData> items = new ArrayList<>();

    public MerchatCategoryRecyclerAdpater() {
    }

    /**
     * Copies the given categories into the adapter's own list, so later changes to the caller's
     * list do not show until setData is called again; an empty list clears the grid.
     */
    public void setData(List<CategoryData> categories) {
        items.clear();
        items.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All cells share one layout because there is a single view type; attachToRoot is false
        // because RecyclerView adds the view itself.
        return new CategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // The category is captured as final, so the click listener opens the one this cell was
        // last bound to, even after the holder is recycled.
        final CategoryData category = items.get(position);
        ImageLoader.getInstance().displayImage(category.categoryIcon, holder.icon, R.drawable.icon_default_bg_c);
        holder.name.setText(category.categoryName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantCategoryActivity.start(v.getContext(), category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        CategoryHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_merchant_category);
            name = (TextView) view.findViewById(R.id.tv_merchant_category);
        }
    }
}
