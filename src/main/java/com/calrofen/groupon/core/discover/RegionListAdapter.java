/*
 * Grid adapter that reads the fragment's regionOptions and regionSelection directly on each
 * getCount and getView, so the grid shows whatever the fragment holds at the next redraw.
 */
package com.calrofen.groupon.core.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrofen.customer.R;

/**
 * 发现页第二个下拉框的区域网格，点击交给 DiscoverFragment.selectRegionOption。
 */
final class RegionListAdapter extends BaseAdapter {
    final DiscoverFragment fragment;

    RegionListAdapter(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null option list counts as zero cells. getItem and getView have no such guard and rely
        // on being asked only for positions below this count.
        return fragment.regionOptions == null ? 0 : fragment.regionOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.regionOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_region, parent, false));
        view.setText(fragment.regionOptions.get(position).name);
        // Only the cell whose index equals regionSelection takes the main colour. For example,
        // with regionSelection 2, cell 2 is highlighted and the others use the normal black.
        boolean selected = fragment.regionSelection == position;
        view.setTextColor(parent.getResources().getColor(
                selected ? R.color.color_app_main : R.color.color_normal_text_color_black));
        // A new listener is set on every bind because a recycled view may now show a different
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.selectRegionOption(position);
            }
        });
        return view;
    }
}
