/*
 * Stand-in for SmartTabLayout: a horizontally scrolling strip with one tab per page of a
 * ViewPager, titled from the adapter's page titles. Tapping a tab shows its page; the current
 * page's tab is selected and underlined, and the strip scrolls to keep it in view.
 */
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFFF5A00;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final TabStrip tabStrip;
    private ViewPager viewPager;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Apart from what the base view itself reads, attrs is ignored here, so tab colours, text
        // size, padding and the underline are fixed, unlike SmartTabLayout, which takes such
        // settings from its stl_ attributes.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** setViewPager(pager): one tab per page of the pager's adapter. */
    public void a(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The weight of 1 makes every tab share the spare width, which SmartTabLayout does
            // only when stl_distributeEvenly is set; by default its tabs keep their own width.
            tabStrip.addView(createTab(adapter.getPageTitle(i), i),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private TextView createTab(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        tabStrip.onPageScrolled(position, 0f);
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** The row of tabs, with the underline below the current tab. */
    private final class TabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint();
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorPaint.setColor(SELECTED_COLOR);
            borderPaint.setColor(Color.argb(0x26, 0, 0, 0));
        }

        void onPageScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            canvas.drawRect(0, height - dp(1), getWidth(), height, borderPaint);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            canvas.drawRect(left, height - dp(2), right, height, indicatorPaint);
        }
    }
}
