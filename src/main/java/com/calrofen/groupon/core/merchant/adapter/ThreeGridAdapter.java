/*
 * Shows each keyword of a HotSearchBean as a fixed-height, centred TextView cell, and setData
 * swaps the bean and refreshes. Clicks go to a ThreeGridClickListener built from the adapter and
 * the row position, attached only when onItemClickListener is set at bind time.
 */
package com.calrofen.groupon.core.merchant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.search.HotSearchBean;

/**
 * 热门搜索词，三列格子；点击把该词的 TextView 交给 onItemClickListener。
 */
public class ThreeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 点击热门词 */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is not called for it.
     */
    private HotSearchBean hotSearchBean;
    public OnItemClickListener onItemClickListener;

    public ThreeGridAdapter(HotSearchBean hotSearchBean) {
        this.hotSearchBean = hotSearchBean;
    }

    public void setData(HotSearchBean hotSearchBean) {
        this.hotSearchBean = hotSearchBean;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null bean gives an empty grid; its keywords list is read without a null check.
        return hotSearchBean == null ? 0 : hotSearchBean.keywords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // A 5 dp margin on each side and a 36 dp height, both converted to pixels.
        int margin = DensityUtils.dip2px(parent.getContext(), 5);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(parent.getContext(), 36));
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // A single line keeps a long keyword from making one cell taller than its neighbours.
        textView.setSingleLine(true);
        textView.setTextSize(14);
        textView.setBackgroundResource(R.drawable.ic_filter_item_normal);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.color_normal_text_color_black));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(hotSearchBean.keywords.get(position));
        if (onItemClickListener != null) {
            textView.setOnClickListener(new ThreeGridClickListener(this, position));
        }
    }
}
