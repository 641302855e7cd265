/*
 * Applies the tapped filter to the image being edited and marks it selected.
 */
package com.calrofen.groupon.core.publish;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选一个滤镜：记到当前图片上，重新显示。
 */
final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final PublishFilterFragment fragment;

    FilterItemClickListener(PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Prevents the get below from running on an empty list.
        if (fragment.preImageViews.isEmpty()) {
            return;
        }
        // The list position is used directly as the filter index.
        fragment.preImageViews.get(fragment.currentPos).imageRenderer.setFilter(position);
        if (fragment.filterAdapter != null) {
            fragment.filterAdapter.setSelected(position);
        }
        // The redraw is queued through the handler instead of running inline.
        fragment.handler.sendEmptyMessage(FilterHandler.MSG_REFRESH);
    }
}
