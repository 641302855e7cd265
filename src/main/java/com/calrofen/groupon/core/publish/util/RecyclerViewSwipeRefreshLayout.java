/*
 * Lets the pull-to-refresh check look at the first RecyclerView found anywhere below this layout,
 * not only at a direct child. That way a list wrapped in other layouts still blocks refreshing
 * until it is scrolled to its top.
 */
package com.calrofen.groupon.core.publish.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包着 RecyclerView 的下拉刷新：RecyclerView 不是直接子视图时也按它能否上滚判断。
 */
public class RecyclerViewSwipeRefreshLayout extends SwipeRefreshLayout {

    public RecyclerViewSwipeRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // The search runs on every call; nothing is cached, so a list added later is still found.
        RecyclerView list = findRecyclerView(this);
        if (list != null) {
            // Direction -1 asks whether the list can scroll toward its top; true stops the refresh
            // gesture from starting.
            return list.canScrollVertically(-1);
        }
        // With no RecyclerView below, SwipeRefreshLayout's own check applies.
        return super.canChildScrollUp();
    }

    /**
     * Depth-first in child order: the first RecyclerView met wins, even when it sits deeper than a
     * later sibling's.
     */
    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
