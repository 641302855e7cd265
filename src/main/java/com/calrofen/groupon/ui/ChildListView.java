/*
 * A ListView that always measures itself tall enough to show every row, rather than being limited
 * to the height its parent offers.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义Listview
 */
public class ChildListView extends ListView {
	public ChildListView(Context context) {
		super(context);
	}

	public ChildListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The height spec is replaced by AT_MOST with a huge bound, so the list reports its full
	 * content height. The shift by 2 keeps the size within the 30 bits a MeasureSpec leaves beside
	 * its mode bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}
}
