/*
 * Shows goods as rows of image, name and price using item_merchant_goods. setGoods copies the
 * given elements into the adapter's own list and refreshes. GoodsHolder looks up the three views
 * once per created row, so binding only sets data.
 */
package com.calrofen.groupon.core.merchant.details;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.merchant.GoodsItem;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家菜品列表：图片、名称、价格。
 */
public class MerchantGoodsListAdapter extends RecyclerView.Adapter<MerchantGoodsListAdapter.GoodsHolder> {

    /**
     * Owned by the adapter and changed only through setGoods.
     */
    private final ArrayList<GoodsItem> goods = new ArrayList<>();

    public MerchantGoodsListAdapter(FragmentManager fragmentManager) {
    }

    public void setGoods(List<GoodsItem> list) {
        // Replaces rather than appends; a null list leaves the adapter empty.
        goods.clear();
        if (list != null) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        GoodsItem item = goods.get(position);
        ImageLoader.getInstance().displayImage(item.imageUrl, holder.image, R.drawable.icon_default_bg_c);
        holder.name.setText(item.name);
        holder.price.setText(item.price);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Holds the row's views so findViewById runs once per holder, not on every bind.
     */
    static final class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        GoodsHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_merchant_goods);
            name = (TextView) view.findViewById(R.id.tv_merchant_goods_name);
            price = (TextView) view.findViewById(R.id.tv_merchant_goods_price);
        }
    }
}
