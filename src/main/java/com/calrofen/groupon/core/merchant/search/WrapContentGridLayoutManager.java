/*
 * Grid layout manager with its own measuring: it takes the full width of the width spec and a
 * height of three item heights, and falls back to the spec's own sizes when there are no items.
 */
package com.calrofen.groupon.core.merchant.search;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        for(int i = 0; i < state.getItemCount(); ++i) {
            View view = recycler.getViewForPosition(i);

            if(view != null) {
                // measure with specs
                view.measure(widthSpec, heightSpec);

                // height of three items
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // Each loop pass overwrites the size, so the last item's height decides it; items
                // 40px tall give 120px whatever the item count.
                int measuredHeight = view.getMeasuredHeight() * 3;
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        }

        // handle empty data set
        if (state.getItemCount() == 0) {
            setMeasuredDimension(
                    View.MeasureSpec.getSize(widthSpec),
                    View.MeasureSpec.getSize(heightSpec));
        }
    }
}
