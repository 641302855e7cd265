/*
 * Linear layout manager that sizes the RecyclerView to its content when all items fit. onMeasure
 * measures each item through measureChild, summing heights for a vertical list or widths for a
 * horizontal one and taking the cross size from the first item. If the sums stay below the
 * available size it sets that size itself; otherwise it hands measuring back to
 * LinearLayoutManager. measuredSize is scratch space that measureChild fills for each item in
 * turn.
 */
package com.calrofen.groupon.core.merchant.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 当列表数据不足时调整RecyclerView高度为wrap_content
 * 重载measure方法
 */
public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Reused for every item: index 0 receives the width and index 1 the height, with margins and
     * decorations included.
     */
    private int[] measuredSize = new int[2];

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Loops up to the smaller of the adapter's and the layout state's item count, so items the
        // state does not yet know about are skipped.
        for (int i = 0; i < Math.min(getItemCount(), state.getItemCount()); i++) {
            if (getOrientation() == HORIZONTAL) {
                measureChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        measuredSize);

                // Horizontal lists add widths along the row and take the height from the first
                // item alone; three items 100px wide and 40px tall give 300 by 40.
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                measureChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        measuredSize);

                // Vertical lists add heights; three rows of 50px with 5px top and bottom margins
                // count 60 each, giving 180, and the first row sets the width.
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // 条目全部显示完毕，且没超出RecyclerView的范围
        if (height < heightSize && width < widthSize) {
            // There are no break statements: EXACTLY takes the full spec size and falls into the
            // empty cases, while AT_MOST and UNSPECIFIED keep the content size, so content of 180
            // against an AT_MOST of 600 stays 180.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            setMeasuredDimension(width, height);
        } else {
            // Content that reaches either limit is measured by LinearLayoutManager unchanged.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    /**
     * Measures the item at position and writes its decorated size plus margins into
     * measuredDimension; the given specs act as the parent specs from which the child specs are
     * derived.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        // step 1: get view
        View view = recycler.getViewForPosition(position);
        // This first measurement by the base class is overwritten by the view.measure call below,
        // and only that later result is read.
        super.measureChildWithMargins(view, 0, 0);

        // step 2: measure child to facilitate calculation
        if (view != null) {
            // get layout parameters
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            // get child width
            final int widthUsed = getPaddingLeft() + getPaddingRight() + getLeftDecorationWidth(view) + getRightDecorationWidth(view);
            // Padding and item decorations count as space already used, and lp.width decides
            // whether the child gets a fixed, matched or wrapped size.
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    widthUsed,
                    lp.width);

            // get child height
            final int heightUsed = getPaddingTop() + getPaddingBottom() + getTopDecorationHeight(view) + getBottomDecorationHeight(view);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    heightUsed,
                    lp.height);

            // get final measure result
            view.measure(childWidthSpec, childHeightSpec);

            // measuredDimension[0] stores the width
            measuredDimension[0] = getDecoratedMeasuredWidth(view)
                    + lp.leftMargin + lp.rightMargin;

            // measuredDimension[1] stores the height
            measuredDimension[1] = getDecoratedMeasuredHeight(view)
                    + lp.bottomMargin + lp.topMargin;

            // The view goes back to the recycler so the real layout pass can reuse it.
            recycler.recycleView(view);
        }
    }
}
