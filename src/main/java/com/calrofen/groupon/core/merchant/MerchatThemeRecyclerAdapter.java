/*
 * Adapter for the home theme tiles. setData replaces the themes, and each tile loads the theme
 * image and uses the title as its content description. A tap opens ThemeActivity for that theme's
 * id.
 */
package com.calrofen.groupon.core.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.MerchantHomeData;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.merchant.theme.ThemeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主题格子（两列，每格高 96dp），点击打开主题页。
 */
public class MerchatThemeRecyclerAdapter extends RecyclerView.Adapter<MerchatThemeRecyclerAdapter.ThemeHolder> {

    private final ArrayList<MerchantHomeData.Theme> items = new ArrayList<>();

    public MerchatThemeRecyclerAdapter() {
    }

    /**
     * Replaces, never appends: the list is cleared first, so an empty argument removes every tile.
     */
    public void setData(List<MerchantHomeData.Theme> themes) {
        items.clear();
        items.addAll(themes);
        notifyDataSetChanged();
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        final MerchantHomeData.Theme theme = items.get(position);
        ImageLoader.getInstance().displayImage(theme.imageUrl, holder.image, R.drawable.icon_default_bg_c, 8);
        // Tiles carry no visible title text, so the title goes into the content description, which
        // accessibility services such as screen readers announce.
        holder.image.setContentDescription(theme.title);
        // A new listener per bind captures the theme bound now, so a recycled tile opens the theme
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeActivity.start(v.getContext(), theme.themeId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ThemeHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ThemeHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_merchant_theme);
        }
    }
}
