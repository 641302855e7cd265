/*
 * Recycler adapter over a MerchantList for the ranking detail screen. Merchants are added, removed
 * and cleared through inherited a(...) overloads applied to merchants.items, and the count b() is
 * that list's size. bindMerchant maps an adapter position to a list index and fills the row
 * widgets. It also records the holders bound at positions 0, 1 and 2 in public fields, which
 * RankingItemFragment reshuffles when an event arrives.
 */
package com.calrofen.groupon.core.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.merchant.MerchantItem;
import com.calrofen.groupon.common.bean.merchant.MerchantList;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.Logger;

public class RankingMerchantListAdapter extends ah {
    /**
     * Backing list for every count and bind lookup; the constructor creates it empty.
     */
    public MerchantList merchants;
    
    public RankingMerchantListAdapter() {
        this.merchants = new MerchantList();
    }

    /**
     * Holders made from an existing view skip ButterKnife binding, so their widget fields stay
     * null. bindMerchant dereferences those fields and therefore needs a holder from
     * createHolder(ViewGroup).
     */
    public MerchItemViewHolder createHolder(View v) {
        MerchItemViewHolder holder = new MerchItemViewHolder(v, false);
        return holder;
    }

    public MerchItemViewHolder createHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_merchant, parent, false);
        MerchItemViewHolder holder = new MerchItemViewHolder(v, true);
        return holder;
    }
    
    /**
     * Each item is inserted at the current count b(), so items keep their list order. An empty
     * list adds nothing.
     */
    public void addMerchants(MerchantList list) {
        for (MerchantItem item : list.items) {
            addMerchant(item, b());
        }
    }
    
    public void addMerchant(MerchantItem merchant, int position) {
        this.a(merchants.items, merchant, position);
    }
    
    public void bindMerchant(MerchItemViewHolder holder, int position) {
        // The guard accepts a position only when it is below getItemCount and maps onto a real
        // element. When this.i is null, positions 0 to size-1 map directly; otherwise position 0
        // is excluded and position p reads element p-1. For example, with 3 merchants and i set,
        // positions 1, 2 and 3 bind elements 0, 1 and 2, and position 0 is left untouched.
        if (position < getItemCount()
                && (this.i == null ? position < merchants.items.size() : position <= merchants.items.size())
                && (this.i == null || position > 0)) {
            MerchantItem merchant = merchants.items.get(this.i == null ? position : position - 1);
            holder.merName.setText(merchant.name);
            holder.merStars.setRating(Float.valueOf(merchant.score));
            holder.merAddr.setText(merchant.address);
            // For 12 comments and an average price of 35, this shows "12人评价  35元/人", with two
            // spaces between the parts.
            holder.merConsumeInfo.setText(merchant.commentCount + "人评价" + "  " + merchant.averagePrice + "元/人");
            holder.merDis.setText(merchant.distance);
            ImageLoader.getInstance().displayImage(merchant.imageUrl, holder.merGoods);
            // Holders are recorded by adapter position, not list index. With i set, position 0
            // never passes the guard, so firstHolder is not set here.
            switch (position) {
                case 0:
                    firstHolder = holder;
                    break;
                case 1:
                    secondHolder = holder;
                    break;
                case 2:
                    thirdHolder = holder;
                    break;
                default:
                    break;
            }
            
        }
    }
    
    public void removeMerchant(int position) {
        this.a(merchants.items, position);
    }
    
    public void clearMerchants() {
        this.a(merchants.items);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMerchant((MerchItemViewHolder) viewHolder, position);
    }
    
    public MerchItemViewHolder firstHolder;
    public MerchItemViewHolder secondHolder;
    public MerchItemViewHolder thirdHolder;

    @Override
    public int b() {
        return merchants.items.size();
    }
    
    @Override
    public void g(int position) {
        super.g(position);
    }

    @Override
    public long i(int position) {
        return super.i(position);
    }

    @Override
    public void h(int position) {
        super.h(position);
    }

    public class MerchItemViewHolder extends ag {
        public MerchItemViewHolder(View v, boolean bind) {
            super(v);
            if (bind) {
                ButterKnife.bind(this, v);
            }
        }

        @Override
        public void a() {
            Logger.log("onItemSelected");
        }

        @Override
        public void i_() {
        }
        
        @Bind(R.id.id_mer_mername) TextView merName;
        @Bind(R.id.id_mer_goods) ImageView merGoods;

        @Bind(R.id.id_mer_score) RatingBar merStars;
        @Bind(R.id.id_mer_meraddr) TextView merAddr;
        @Bind(R.id.id_mer_merdis) TextView merDis;

        @Bind(R.id.id_mer_avergPrice) TextView merConsumeInfo;
    }

    @Override
    public long j(int insPosition) {
        return insPosition;
    }
    @Override
    public RecyclerView.ViewHolder c(ViewGroup v) {
        return null;
    }
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int pos) {

    }
    @Override
    public RecyclerView.ViewHolder b(View itemView) {
        return createHolder(itemView);
    }
    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent) {
        return createHolder(parent);
    }
}
