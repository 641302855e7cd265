/*
 * Adapter for merchant rows built on UltimateViewAdapter. setData replaces the list for a first
 * page, addData appends later pages, and onBindViewHolder fills each MerchantHolder from the
 * matching MerchantItem. a(View) wraps extra views in FixedHolder, which binding skips, while
 * a(ViewGroup) creates merchant rows. When super.i is set, adapter positions run one ahead of list
 * indexes, so binding subtracts one.
 */
package com.calrofen.groupon.core.merchant;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.merchant.MerchantItem;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表适配器（首页、分类页）。列表头（super.i）和"加载更多"视图（setCustomLoadMoreView/addFooter）
 * 由 UltimateViewAdapter 排在商家前后。itemList 和 dataList 是同一个列表。
 */
public class MerchantCommonListAdapter extends UltimateViewAdapter {

    public ArrayList<MerchantItem> itemList = new ArrayList<>();
    /**
     * Same ArrayList object as itemList, so changes through either name show in both.
     */
    public ArrayList<MerchantItem> dataList = itemList;

    public MerchantCommonListAdapter() {
    }

    /** 设置"加载更多"视图 */
    public void addFooter(View footer) {
        setCustomLoadMoreView(footer);
    }

    /**
     * Clears before copying, so passing an empty list empties the adapter; the caller's list
     * object itself is not kept.
     */
    public void setData(List<MerchantItem> items) {
        itemList.clear();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends for paging without checking for merchants already present, so the same page added
     * twice shows twice.
     */
    public void addData(List<MerchantItem> items) {
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MerchantHolder)) {
            return;
        }
        MerchantHolder vh = (MerchantHolder) holder;
        // With super.i non-null the position is shifted down by one, so position 1 binds itemList
        // index 0; without it position 0 does.
        final MerchantItem item = itemList.get(super.i != null ? position - 1 : position);
        vh.name.setText(item.name);
        ImageLoader.getInstance().displayImage(item.imageUrl, vh.image, R.drawable.icon_default_bg_c);
        float score = 0f;
        // A missing or non-numeric score, such as an empty string or text, shows as zero stars
        // instead of throwing; "4.5" gives a rating of 4.5.
        try {
            score = TextUtils.isEmpty(item.score) ? 0f : Float.valueOf(item.score);
        } catch (NumberFormatException e) {
            score = 0f;
        }
        vh.score.setRating(score);
        // The short address is preferred; the full address is used only when shortAddress is null
        // or empty.
        vh.address.setText(TextUtils.isEmpty(item.shortAddress) ? item.address : item.shortAddress);
        vh.distance.setText(item.distance);
        // Shows the comment count and the per-person average price in one line; a null field
        // appears as the text null through string concatenation.
        vh.price.setText(item.commentCount + "人评价  " + item.avgPrice + "元/人");
        // A new listener is set on each bind, so a recycled row always opens the merchant it
        // currently shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantDetailsActivity.start(v.getContext(), item.id);
            }
        });
    }

    @Override
    public int c() {
        // Returns the merchant count only, without any header or footer row.
        return itemList.size();
    }

    @Override
    public long i(int position) {
        // Uses the adapter position as the id, so ids follow position rather than merchant.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public void k() {
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        // Any view passed here is wrapped without binding; onBindViewHolder returns early for it
        // because it is not a MerchantHolder.
        return new FixedHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        // Inflates one merchant row; attachToRoot is false because RecyclerView adds the view
        // itself.
        return new MerchantHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_list, parent, false));
    }

    /** 列表头或底部：不绑定数据 */
    static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    static final class MerchantHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;
        final RatingBar score;
        final TextView address;
        final TextView distance;
        final TextView price;

        MerchantHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.id_mer_mername);
            image = (ImageView) view.findViewById(R.id.id_mer_goods);
            score = (RatingBar) view.findViewById(R.id.id_mer_score);
            address = (TextView) view.findViewById(R.id.id_mer_meraddr);
            distance = (TextView) view.findViewById(R.id.id_mer_merdis);
            price = (TextView) view.findViewById(R.id.id_mer_avergPrice);
        }
    }
}
