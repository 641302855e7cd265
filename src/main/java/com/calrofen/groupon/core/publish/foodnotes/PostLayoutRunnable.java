/*
 * Runnable holding the activity; each run passes false to the b method of the activity's
 * foodNotesRecyclerView and does nothing else.
 */
package com.calrofen.groupon.core.publish.foodnotes;

/**
 * 布局完成后收起刷新圈（评论列表由 requestDetail 直接请求，不经下拉刷新）。
 */
final class PostLayoutRunnable implements Runnable {
    final FoodNotesShowActivity activity;

    PostLayoutRunnable(FoodNotesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.foodNotesRecyclerView.b(false);
    }
}
