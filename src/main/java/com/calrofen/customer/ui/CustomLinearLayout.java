/*
 * A LinearLayout whose layout and draw overrides only call the superclass, so it behaves as a
 * plain LinearLayout. Its one constructor takes an AttributeSet, as XML inflation supplies.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

	public CustomLinearLayout(Context context,AttributeSet attributeSet
	) {
		
		super(context,attributeSet);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	

}
