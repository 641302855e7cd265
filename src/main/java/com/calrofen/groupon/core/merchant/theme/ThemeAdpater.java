/*
 * Adapter for the merchant list of a theme page, extending ah. It keeps the merchants in items and
 * binds each one to an item_theme_merchant row showing image, name, price, grade, address,
 * distance, view count and recommend text, and installs a MerchantItemClickListener per merchant
 * on the row. Whenever the inherited field i is non-null, positions shift by one, both when
 * binding rows and in setItems's change notifications. a(ViewGroup) inflates a row and records
 * context, which binding then uses for string resources, so a row holder must be created before
 * anything is bound.
 */
package com.calrofen.groupon.core.merchant.theme;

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
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;

/**
 * 主题商家列表的适配器
 *
 */
public final class ThemeAdpater extends ah {
    /**
     * Owned by the adapter; setItems copies the caller's elements in, so later adds or removes on
     * the caller's list do not show here.
     */
    private ArrayList<ThemeBean.MerchantItem> items = new ArrayList<>();

    /**
     * Replaced with the parent's context whenever a row holder is created; it stays null until the
     * first a(ViewGroup) call.
     */
    Context context;

    /**
     * Wraps a view in a holder built with isItem false, so none of its fields are bound and
     * itemLayout stays null.
     */
    @Override
    public final RecyclerView.ViewHolder a(View view) {
        return new ThemeItemHolder(view, false);
    }

    /**
     * 创建itemHolder
     */
    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        // Inflated with attachToRoot false, leaving attachment to the RecyclerView; isItem true
        // makes the holder bind its fields.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_theme_merchant, parent, false);
        ThemeItemHolder vh = new ThemeItemHolder(v, true);
        return vh;
    }

    /**
     * 绑定数据
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeItemHolder holder = (ThemeItemHolder) viewHolder;
        // The guard requires a non-empty list, a position below getItemCount and a position inside
        // the item range. When i is non-null, position 0 is skipped and items occupy positions
        // 1..items.size(), so 3 items map positions 1, 2, 3 to indexes 0, 1, 2. Without i,
        // positions 0, 1, 2 map directly. Positions that fail the guard are left unbound.
        if ((items.size() > 0 && position < getItemCount()
                && (i != null ? position <= items.size() : position < items.size())) &&
                (i == null || position > 0)) {
            int pos = i != null ? (position - 1) : position;
            final ThemeBean.MerchantItem theme = items.get(pos);
            ImageLoader.getInstance().display(theme.imageUrl, holder.themeItemImg, R.drawable.inforamtion_image_default, 4);
            holder.headerThemeViewCount.setText(theme.viewCount);
            holder.themeItemAddress.setText(theme.address);
            holder.themeItemAddressDistance.setText(theme.distance);
            // Grade, average price and recommend are each formatted through a string resource,
            // which must contain a format specifier that accepts the field's value, or
            // String.format throws.
            holder.themeItemGrade.setText(String.format(context.getResources().getString(R.string.formati_text_merchant_avh_source), theme.grade));
            holder.themeItemPrice.setText(String.format(context.getResources().getString(R.string.format_text_merchant_avg_price), theme.avgPrice));
            holder.themeItemTitle.setText(theme.name);
            holder.headerThemeRecommend.setText(String.format(context.getResources().getString(R.string.format_text_recommend), theme.recommend));
            
            // Setting a new listener on every bind replaces the previous merchant's listener when
            // the holder is recycled.
            holder.itemLayout.setOnClickListener(new MerchantItemClickListener(this,theme));
        }
    }

    /**
     * 设置当前list
     */
    void setItems(ArrayList items) {
        // Offset of the first item: 1 when i is non-null, otherwise 0, matching the shift used
        // when binding.
        int itemsBefore = 0;

        if (i != null) {
            itemsBefore += 1;
        }

        // Removal is notified with the old count before the list is cleared, and the insert then
        // covers the new count from the same offset. For example, with i set, 4 old and 2 new
        // items notify removal of 4 starting at 1, then insertion of 2 starting at 1. An empty old
        // list skips the removal.
        if (this.items.size() > 0) {
            // 先清除list中的所有item
            notifyItemRangeRemoved(itemsBefore, this.items.size());
            this.items.clear();
        }

        // 添加新数据
        this.items.addAll(items);

        // add length, not the count with headers or footers in notifyItemRangeInserted
        notifyItemRangeInserted(itemsBefore, this.items.size());
    }

    /**
     * Builds a holder the same way as a(View), with isItem false.
     */
    private ThemeItemHolder createHeaderHolder(View view) {
        return new ThemeItemHolder(view, false);
    }

    /**
     * Same steps as a(ViewGroup), including the update of context.
     */
    private ThemeItemHolder createItemHolder(ViewGroup parent) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_theme_merchant, parent, false);
        ThemeItemHolder vh = new ThemeItemHolder(v, true);
        return vh;
    }

    /**
     * 获取数据长度
     */
    @Override
    public final int c() {
        // Returns only the merchant count, without the extra slot the bind guard reserves when i
        // is non-null.
        return items.size();
    }

    /**
     * Returns the position unchanged, so 3 gives 3; the value depends only on position, not on
     * which merchant occupies it.
     */
    @Override
    public final long i(int position) {
        return position;
    }

    /**
     * Same guard and binding as onBindViewHolder, applied to a holder that is already a
     * ThemeItemHolder.
     */
    private void bindItem(ThemeItemHolder holder, int position) {
        if ((items.size() > 0 && position < getItemCount()
                && (i != null ? position <= items.size() : position < items.size())) &&
                (i == null || position > 0)) {
            int pos = i != null ? (position - 1) : position;
            final ThemeBean.MerchantItem theme = items.get(pos);
            ImageLoader.getInstance().display(theme.imageUrl, holder.themeItemImg, R.drawable.inforamtion_image_default, 4);
            holder.headerThemeViewCount.setText(theme.viewCount);
            holder.themeItemAddress.setText(theme.address);
            holder.themeItemAddressDistance.setText(theme.distance);
            holder.themeItemGrade.setText(String.format(context.getResources().getString(R.string.formati_text_merchant_avh_source), theme.grade));
            holder.themeItemPrice.setText(String.format(context.getResources().getString(R.string.format_text_merchant_avg_price), theme.avgPrice));
            holder.themeItemTitle.setText(theme.name);
            holder.headerThemeRecommend.setText(String.format(context.getResources().getString(R.string.format_text_recommend), theme.recommend));

            holder.itemLayout.setOnClickListener(new MerchantItemClickListener(this,theme));
        }
    }

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public final void k() {

    }

    /**
     * Holds one merchant row; ButterKnife.bind fills the annotated fields through the generated
     * ThemeAdpater$ThemeItemHolder$$ViewBinder.
     */
    public class ThemeItemHolder extends ag {
        @Bind(R.id.theme_item_img)
        ImageView themeItemImg;
        @Bind(R.id.theme_item_title)
        TextView themeItemTitle;
        @Bind(R.id.theme_item_price)
        TextView themeItemPrice;
        @Bind(R.id.theme_item_grade)
        TextView themeItemGrade;
        @Bind(R.id.theme_item_address)
        TextView themeItemAddress;
        @Bind(R.id.theme_item_address_distance)
        TextView themeItemAddressDistance;
        @Bind(R.id.header_theme_view_count)
        TextView headerThemeViewCount;
        @Bind(R.id.theme_item_recommend)
        TextView headerThemeRecommend;
        /**
         * Root view of the row and its click target; assigned only when the holder is created with
         * isItem true.
         */
        public View itemLayout;

        public ThemeItemHolder(View v, boolean isItem) {
            super(v);
            // With isItem false, every field, itemLayout included, stays null, so such a holder
            // cannot be passed through the binding code without a NullPointerException.
            if (isItem) {
                itemLayout = v;
                ButterKnife.bind(this, v);
            }
        }

    }
}
