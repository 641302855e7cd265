/*
 * Runs a row action for the timeline list fragment. A delete removes the row from the adapter's
 * list and redraws. Any other action stores the position in currentPosition and launches the
 * detail screen by the share's id.
 */
package com.calrofen.groupon.core.timeline;

/**
 * 动态列表中一行的操作：isDelete 为 true 时该动态已被删除，从列表移除；
 * 否则打开该动态的详情（详情页按 id 读取），在那里评论。
 */
final class ItemActionHandler implements TimelineListAdapter.ItemActionListener {
    final TimelineListFragment fragment;

    ItemActionHandler(TimelineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position, boolean isDelete) {
        TimelineListAdapter adapter = fragment.adapter;
        // Stale or out-of-range positions are dropped before any list access.
        if (position < 0 || position >= adapter.timelines.size()) {
            return;
        }
        if (isDelete) {
            adapter.timelines.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            fragment.currentPosition = position;
            TimelineDetailActivity.launchById(fragment.getActivity(), adapter.timelines.get(position).id);
        }
    }
}
