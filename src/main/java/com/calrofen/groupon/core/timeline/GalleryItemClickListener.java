package com.calrofen.groupon.core.timeline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.groupon.common.bean.timeline.TimelineItem;

import java.util.List;

/**
 * 点动态图片条中的一张图，用系统的图片查看打开原图。
 * 列表中的一行用 (adapter, item)，详情页用 (fragment)，图片取自当时显示的动态。
 */
final class GalleryItemClickListener implements ItemTouchListenerAdapter.RecyclerViewOnItemClickListener, e_2.a_2 {
    final TimelineListAdapter adapter;
    final TimelineItem item;
    final TimelineDetailFragment fragment;

    GalleryItemClickListener(TimelineListAdapter adapter, TimelineItem item) {
        this.adapter = adapter;
        this.item = item;
        this.fragment = null;
    }

    GalleryItemClickListener(TimelineDetailFragment fragment) {
        this.adapter = null;
        this.item = null;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int position) {
        a(position);
    }

    @Override
    public void onItemLongClick(RecyclerView parent, View clickedView, int position) {
    }

    @Override
    public void a(int position) {
        // Exactly one of adapter and fragment is non-null, and adapter decides which source is
        // used for both context and item.
        Context context = adapter != null ? adapter.context : fragment.getActivity();
        TimelineItem shown = adapter != null ? item : fragment.timelineItem;
        if (context == null || shown == null) {
            return;
        }
        List<String> images = shown.images;
        // Out-of-range positions are ignored, e.g. position 3 on a list of 3 images.
        if (position >= 0 && position < images.size()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(images.get(position)), "image/*");
            // The intent is started only when some installed activity can handle it, so no
            // ActivityNotFoundException is thrown.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void a() {
    }
}
