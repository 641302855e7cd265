/*
 * Shows a bar with a store name and, in the same place, either a distance text or a countdown
 * view; the two are switched by showCountDownBoard and hideCountDownBoard. The constructors
 * inflate the layout and cache the three child views. Each layout pass records the bar's left and
 * top edges in public fields for other code to read.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrofen.customer.R;

public class StoreNameStrickyBarView extends FrameLayout {
	
	public TextView mStoreNameView;
	public TextView mDistancesView;
	public View mCountDownView;
	/**
	 * mTop and mLeft are the view's edges relative to its parent as of the last onLayout, and stay
	 * 0 until the first layout.
	 */
	public int mTop;
	public int mLeft;

	public StoreNameStrickyBarView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initUI();
	}
	
	public StoreNameStrickyBarView(Context context) {
		super(context);
		initUI();
	}

	public void initUI() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.customview_store_stricky_bar, this);
		mStoreNameView	 = (TextView) findViewById(R.id.store_name);
		mDistancesView	 = (TextView) findViewById(R.id.store_location_desc);
		mCountDownView   = findViewById(R.id.good_count_down);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mTop = t;
		mLeft = l;
	}
	
	/**
	 * 显示倒计时
	 */
	public void showCountDownBoard() {
		// The countdown and the distance text take turns: showing one always hides the other.
		mCountDownView.setVisibility(View.VISIBLE);
		mDistancesView.setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏倒计时
	 */
	public void hideCountDownBoard() {
		mCountDownView.setVisibility(View.GONE);
		mDistancesView.setVisibility(View.VISIBLE);
	}

}
