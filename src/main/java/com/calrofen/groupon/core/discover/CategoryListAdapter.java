/*
 * Feeds one dropdown list from DiscoverFragment's state. isSortTab picks sortOptions or
 * timeOptions, and the matching selection index marks one row. A row tap passes its position back
 * to onOptionSelected. The adapter holds no data of its own, so every call reads the fragment's
 * current fields.
 */
package com.calrofen.groupon.core.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrofen.customer.R;

/**
 * 发现页下拉框中的列表：第一个下拉框列出时间/类型选项，第三个下拉框（isSortTab）列出分类选项。
 * 当前选中项用主色显示，点击交给 DiscoverFragment.onOptionSelected。
 */
final class CategoryListAdapter extends BaseAdapter {
    final DiscoverFragment fragment;

    CategoryListAdapter(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        if (fragment.isSortTab) {
            // A null option list counts as zero rows.
            return fragment.sortOptions == null ? 0 : fragment.sortOptions.size();
        }
        return fragment.timeOptions == null ? 0 : fragment.timeOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.isSortTab ? fragment.sortOptions.get(position) : fragment.timeOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and the root of item_discover_option must be a
        // TextView for this cast to work.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_option, parent, false));
        String name;
        boolean selected;
        if (fragment.isSortTab) {
            name = fragment.sortOptions.get(position).name;
            // Selection is matched by index: with sortSelection 2, only the third row gets the
            // main color and every other row gets the black text color.
            selected = fragment.sortSelection == position;
        } else {
            name = fragment.timeOptions.get(position).name;
            selected = fragment.timeSelection == position;
        }
        view.setText(name);
        view.setTextColor(parent.getResources().getColor(
                selected ? R.color.color_app_main : R.color.color_normal_text_color_black));
        // The listener is set again on every bind, because a recycled view would otherwise report
        // the position it was first bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onOptionSelected(position);
            }
        });
        return view;
    }
}
