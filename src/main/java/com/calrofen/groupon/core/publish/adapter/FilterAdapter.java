package com.calrofen.groupon.core.publish.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrofen.groupon.common.DensityUtils;

/**
 * 滤镜列表（底部横向），每格一个滤镜名，选中的高亮。
 */
public class FilterAdapter extends BaseAdapter {

    public static final String[] FILTER_NAMES = new String[] {
            "原图", "清新", "暖阳", "复古", "黑白", "美食"
    };

    private final Context context;
    private int selected;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return FILTER_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return FILTER_NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int size = DensityUtils.dp2px(context, 72.0);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setText(FILTER_NAMES[position]);
        view.setTextColor(position == selected ? 0xffff5a5f : 0xffffffff);
        view.setBackgroundColor(position == selected ? 0xff333333 : 0xff222222);
        return view;
    }
}
