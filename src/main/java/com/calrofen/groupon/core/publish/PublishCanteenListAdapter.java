/*
 * Backs a canteen-picking RecyclerView with CanteenBean rows. setCanteens replaces and addCanteens
 * appends to the public canteens list, each followed by notifyDataSetChanged so every row rebinds.
 * c() reports the list size as the item count, the a(ViewGroup) overload creates a CanteenHolder
 * from adapter_item_canteen, and onBindViewHolder fills only those holders.
 */
package com.calrofen.groupon.core.publish;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;

/**
 * 选择餐厅的列表：每行名称、地址和距离；b(View) 设置底部的“加载更多”。
 */
public class PublishCanteenListAdapter extends UltimateViewAdapter {

    public final List<CanteenBean> canteens = new ArrayList<>();

    /**
     * Clearing first makes a new result set replace the old rows instead of adding to them; the
     * given order is kept.
     */
    public void setCanteens(List<CanteenBean> items) {
        canteens.clear();
        canteens.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so positions already bound keep their canteen.
     */
    public void addCanteens(List<CanteenBean> items) {
        canteens.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int c() {
        return canteens.size();
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_canteen, parent, false);
        return new CanteenHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        // A supplied view is wrapped in a plain UltimateRecyclerviewViewHolder, not a
        // CanteenHolder, so onBindViewHolder leaves it alone.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips holders that are not CanteenHolder and positions past the data; e.g. with 10
        // canteens, position 10 is not bound.
        if (!(holder instanceof CanteenHolder) || position >= canteens.size()) {
            return;
        }
        CanteenBean canteen = canteens.get(position);
        CanteenHolder h = (CanteenHolder) holder;
        h.name.setText(canteen.name);
        h.address.setText(canteen.address);
        h.distance.setText(canteen.distance);
    }

    /**
     * Looks up the three TextViews once when the row is created, so binding a recycled row does no
     * findViewById calls.
     */
    static class CanteenHolder extends UltimateRecyclerviewViewHolder {
        final TextView name;
        final TextView address;
        final TextView distance;

        CanteenHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.id_canteen_name);
            address = (TextView) itemView.findViewById(R.id.id_canteen_address);
            distance = (TextView) itemView.findViewById(R.id.id_canteen_distance);
        }
    }
}
