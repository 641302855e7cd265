/*
 * Supplies the hot city cells for the fragment's four-column grid, taking data from the CityList
 * passed at construction. The count is the size of hotCities, or 0 when the list is null. Binding
 * a position loads that city's image by URL through ImageLoader, sets its name, and attaches a
 * HotCityClickListener that carries the position. The fragment's callback is kept through
 * setOnCityClickListener. Holders built from a given view use type -1 and skip ButterKnife
 * binding, so their fields stay null; holders inflated from item_hot_city use type 1 and are
 * bound.
 */
package com.calrofen.groupon.core.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.CityList;
import com.calrofen.groupon.common.util.ImageLoader;

/**
 * 热门城市列表适配器
 */

public final class HotCityAdapter extends ah {

    private CityList cityList;
    private Context context;

    public interface OnCityClickListener{
        void onItemClick(int position);
    }
    /**
     * Null until setOnCityClickListener is called; the fragment sets it right after attaching the
     * adapter.
     */
    OnCityClickListener listener;

    public void setOnCityClickListener(OnCityClickListener listener){ //设置热门城市中的item的点击事件
        this.listener = listener;
    }


    HotCityAdapter(Context context, CityList cityList) {
        this.cityList = cityList;
        this.context = context;
    }

    /**
     * Wraps the given view with type -1, so its image, name and container fields are left unbound.
     */
    @Override
    public RecyclerView.ViewHolder a(View view) {
        return new HotCityViewHolder(view,-1);
    }

    @Override
    public void k() {

    }

    @Override
    public RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        // Inflates with the parent for layout params but does not attach, and uses type 1 so the
        // fields get bound.
        return new HotCityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_city,viewGroup,false),1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HotCityViewHolder vh = (HotCityViewHolder) viewHolder;
        // The empty check guards the get(position) calls; with no hot cities the holder is left
        // untouched.
        if(cityList.hotCities.size() != 0) {
            ImageLoader.getInstance().displayImage(cityList.hotCities.get(position).imageUrl, vh.hotCityImage);
            vh.hotCityName.setText(cityList.hotCities.get(position).name);
            // A new listener is created on each bind, so a recycled cell reports its current
            // position.
            vh.linearLayout.setOnClickListener(new HotCityClickListener(this,position));
        }
    }

    private  HotCityViewHolder createHeaderHolder(View view){
        return new HotCityViewHolder(view,-1);
    }

    private HotCityViewHolder createItemHolder(ViewGroup parent) {
        return new HotCityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_city,parent,false),1);
    }
    private void bindItem(HotCityViewHolder holder, int position) {
        if(cityList.hotCities.size() != 0) {
            ImageLoader.getInstance().displayImage(cityList.hotCities.get(position).imageUrl, holder.hotCityImage);
            holder.hotCityName.setText(cityList.hotCities.get(position).name);
            holder.linearLayout.setOnClickListener(new HotCityClickListener(this,position));
        }
    }

    @Override
    public int c() {
        return cityList != null ? cityList.hotCities.size() : 0;
    }

    @Override
    public long i(int position) {
        // Returns 0 for every position.
        return 0;
    }

    public class HotCityViewHolder extends ag {
        @Bind(R.id.iv_hot_city)
        ImageView hotCityImage;
        @Bind(R.id.tv_hot_city)
        TextView hotCityName;
        @Bind(R.id.ll_hot_city)
        LinearLayout linearLayout;

        public HotCityViewHolder(View itemView,int itemViewType) {
            super(itemView);
            // A -1 type returns before binding, so those holders never have their fields set.
            if(itemViewType == -1)
                return;
            ButterKnife.bind(this, itemView);
        }
    }
}
