/*
 * Reacts to app bar scrolling: a() gets true only at offset 0, and the small title fades in with
 * how far the bar has scrolled.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.support.design.widget.AppBarLayout;

/**
 * 封面完全展开时才允许下拉刷新，收起时小标题渐显。
 */
final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final FoodNotesShowActivity activity;

    AppBarOffsetListener(FoodNotesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        activity.foodNotesRecyclerView.a(verticalOffset == 0);
        int range = appBarLayout.getTotalScrollRange();
        // Guards division by zero; offset -150 of range 300 gives alpha 0.5.
        if (range > 0) {
            activity.smallTitle.setAlpha(Math.abs(verticalOffset) / (float) range);
        }
    }
}
