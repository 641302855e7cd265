/*
 * Row of indicator dots built from the values given to setup. refresh rebuilds the child views,
 * and setCurrentPosition gives one of them the selected drawable and state. setup changes no views
 * itself, so its values appear only after refresh.
 */
package com.calrofen.groupon.core.information;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calrofen.customer.R;

/**
 * 轮播图的指示点：setup 给出点数和每个点的大小，refresh 重建点，setCurrentPosition 选中一个点。
 */
public class PageGuide extends LinearLayout {

    private int count = 0;
    private int dotWidth = 0;
    private int dotHeight = 0;
    private int current = 0;

    public PageGuide(Context context) {
        super(context);
        init();
    }

    public PageGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setup(int count, int dotWidth, int dotHeight) {
        this.count = count;
        this.dotWidth = dotWidth;
        this.dotHeight = dotHeight;
    }

    /** 按 setup 的点数重建指示点 */
    public void refresh() {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotWidth, dotHeight);
            // Half a dot width on each side leaves one full width between dots. With dotWidth 10,
            // each dot gets 5 on both sides.
            params.setMargins(dotWidth / 2, 0, dotWidth / 2, 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        // A stored position beyond the new count falls back to the first dot; for example, 4 with
        // only 3 dots becomes 0.
        if (current >= count) {
            current = 0;
        }
        setCurrentPosition(current);
    }

    public void setCurrentPosition(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Every dot gets a drawable here; a position outside the children leaves all of them
            // normal.
            getChildAt(i).setBackgroundResource(i == position ? R.drawable.indicator_selected : R.drawable.indicator_normal);
            getChildAt(i).setSelected(i == position);
        }
    }
}
