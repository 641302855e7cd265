/*
 * A vertical LinearLayout that flows added views into horizontal rows and wraps to a new row when
 * the next view would not fit. Each view added through addItem is measured at its natural width
 * and appended to the current row, with the running width kept in currentRowWidth. After
 * initSelection, every added view is also stored in itemViews, tagged with its index and given the
 * shared itemClickListener. initSelection has to run before the items are added, or the items are
 * never made clickable.
 */
package com.calrofen.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;

public class LinearItemAdapter extends LinearLayout {
    private Context context;

    /**
     * Pixel width already used in the current row. Each item adds its measured width plus
     * dpToPx(10), which covers its two dpToPx(5) side margins.
     */
    private int currentRowWidth = 0;
    /**
     * Threshold for wrapping, set once in init to DensityUtils.screenWidth minus dpToPx(20).
     */
    private int maxRowWidth;

    private LinearLayout currentRow;
    private LayoutParams rowLayoutParams;

    /**
     * Null until initSelection runs. getSelectedPos loops over it, so that call depends on
     * initSelection having run first.
     */
    boolean[] selectedStates = null;

    /**
     * Next free slot in itemViews. It also becomes the view's tag, so tags follow insertion order
     * 0, 1, 2 and so on.
     */
    private int nextIndex = 0;
    private boolean selectable = false;

    OnItemSelectListener selectListener = null;

    View[] itemViews = null;

    /**
     * 标签监听器
     */
    private OnClickListener itemClickListener = new ItemClickListener(this);

    public LinearItemAdapter(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public LinearItemAdapter(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public LinearItemAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    /**
     * Creates the first row with a fixed height of dpToPx(30) and adds it as the only child.
     * addItem therefore always has a row to place views into.
     */
    private void init() {
        this.setOrientation(VERTICAL);
        this.currentRowWidth = 0;
        this.currentRow = new LinearLayout(context);
        this.rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(30));
        this.currentRow.setLayoutParams(this.rowLayoutParams);
        this.addView(currentRow);
        // DensityUtils.init must come before the screenWidth read on the next line.
        DensityUtils.init(context);
        this.maxRowWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(20);
    }

    /**
     * Sizes both arrays to size. At most size views may be added afterwards, because addItem
     * writes itemViews[nextIndex] without checking the bound.
     */
    public void initSelection(int size, OnItemSelectListener listener) {
        this.selectable = true;
        this.selectedStates = new boolean[size];
        itemViews = new View[size];
        this.selectListener = listener;
    }

    /**
     * 得到当前选择的index
     */
    final int getSelectedPos() {
        // Returns the lowest index whose flag is set, or -1 when no flag is set. If several are
        // set, only the first counts.
        for (int i = 0; i < selectedStates.length; i++) {
            if (selectedStates[i])
                return i;
        }
        return -1;
    }

    /**
     * 更新标签Style
     */
    void updateLabelStyle(final TextView label, final boolean isSelected) {
        if (isSelected) {
            label.setTextColor(getResources().getColor(R.color.color_red));
            label.setBackgroundResource(R.drawable.ic_comment_label_pressed);
        } else {
            label.setTextColor(Color.parseColor("#a5333333"));
            label.setBackgroundResource(R.drawable.ic_comment_label_normal);
        }
        // The padding is set after the background because setting a background resource can
        // replace a view's padding with the drawable's own padding.
        label.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(5), DensityUtils.dpToPx(15), DensityUtils.dpToPx(5));
    }

    public void addItem(View label) {
        this.placeItem(label);
        if (this.selectable) {
            // Stores the view and tags it with its position before advancing the counter. A click
            // can later be mapped back to this slot through getTag.
            itemViews[nextIndex] = label;
            label.setTag(nextIndex++);
            label.setOnClickListener(this.itemClickListener);
        }
    }

    private void placeItem(View view) {
        rowLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rowLayoutParams.setMargins(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), 0);
        view.setLayoutParams(rowLayoutParams);

        // Measuring with UNSPECIFIED in both directions gives the view's natural width, whatever
        // the row's size is.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int w = view.getMeasuredWidth();

        this.currentRowWidth += w + DensityUtils.dpToPx(10);
        // Suppose maxRowWidth is 1020 and each item takes 300 + 30: three items reach 990 and fit,
        // but a fourth reaches 1320, so it opens a new row with a top margin of dpToPx(11).
        if (this.currentRowWidth > this.maxRowWidth) {
            this.currentRow = new LinearLayout(context);
            rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(30));
            rowLayoutParams.topMargin = DensityUtils.dpToPx(11);
            currentRow.setLayoutParams(rowLayoutParams);
            currentRow.setOrientation(HORIZONTAL);
            this.addView(currentRow);
            // The new row's width starts from this item and its margins. An item wider than maxRowWidth
            // still gets a row of its own.
            currentRowWidth = w + DensityUtils.dpToPx(10);
        }
        this.currentRow.addView(view);
    }


    /**
     * 监听接口
     */
    public interface OnItemSelectListener {
        void onItemSelected(final View label);
    }
}
