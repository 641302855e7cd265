/*
 * Shows a centred row of dot views, one per ViewPager page. setViewPager builds the dots and
 * registers a page listener. That listener and the initial setup both call select, which gives the
 * current page's dot the selected background and every other dot the normal one.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calrofen.customer.R;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页的圆点高亮。
 */
public class CircleIndicator extends LinearLayout {

    /**
     * A single listener instance lets setViewPager remove it before adding it, so repeated calls
     * do not register it twice on one pager.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // Each dot is 8dp square with 4dp margins on each side, so each one takes 16dp of width.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // Requires the pager to have an adapter already; the dot count is fixed at this call and
        // is not updated when the adapter's count changes.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.removeOnPageChangeListener(mPageChangeListener);
        viewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Dots are matched to pages by child index, so this relies on the view holding only
            // the dots added in setViewPager.
            getChildAt(i).setBackgroundResource(i == position ? R.drawable.indicator_selected : R.drawable.indicator_normal);
        }
    }
}
