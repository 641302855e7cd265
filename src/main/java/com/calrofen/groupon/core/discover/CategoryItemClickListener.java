/*
 * Ties one category row's position to a click handler that reports that row's group to the
 * adapter's categoryClickListener.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import com.calrofen.groupon.core.discover.feed.DiscoverFeed;

/**
 * 发现分类中一行的点击，把分类 id、分类图片和行号交给监听者。
 */
final class CategoryItemClickListener implements View.OnClickListener {
    final NewDiscoverCategoryAdapter adapter;
    final int position;

    CategoryItemClickListener(NewDiscoverCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when no listener is set or the stored position falls outside 0 up
        // to adapter.c(), exclusive.
        if (adapter.categoryClickListener != null && position >= 0 && position < adapter.c()) {
            DiscoverFeed.ShareGroup group = adapter.categories.get(position);
            adapter.categoryClickListener.onCategoryClick(group.groupId, group.image, position);
        }
    }
}
