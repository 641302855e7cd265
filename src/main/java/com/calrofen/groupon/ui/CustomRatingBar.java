/*
 * Builds a horizontal row of tappable star images from XML attributes and reports how many stars
 * the user picked. initViews reads the star count, the two image resources and the starting
 * checked count, then adds one ImageView per star. Tapping a star checks it and every star before
 * it and unchecks the rest. The picked count goes to the listener set with
 * setOnStarNumSelectedListener, if one is set.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;

/**
 * @description :自定义评分条
 *              
 */
public class CustomRatingBar extends LinearLayout {

	/**
	 * Number of stars; 4 when the attribute is absent.
	 */
	int num;
	int norResId = 0;//背景图片
	int checkedResId = 0;//选中时图片
	int defaultNum;//默认选中个数
	onStarNumSelectedListener numSelectedListener;

	public CustomRatingBar(Context context) {
		super(context);
	}

	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor builds the stars; the single-argument constructor leaves the bar
		// empty.
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(Color.parseColor("#EFF4F2"));
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomRatingBar);
		// With no attributes there are four stars, all four checked at first. If defaultNum
		// exceeds num every star starts checked, and if it is 0 none do.
		num = a.getInteger(0, 4);
		norResId = a.getResourceId(1,
				R.drawable.ic_star_big_nor);
		checkedResId = a.getResourceId(2,
				R.drawable.ic_publish_star_checked);
		defaultNum = a.getInteger(3, 4);
		
		
		
		for (int i = 0; i < num; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = DensityUtils.dpToPx(4);//每个评分图片间隔
			params.rightMargin = DensityUtils.dpToPx(4);

			ImageView iv_mark = getMarkImageView();
			if (i < defaultNum)
				iv_mark.setImageResource(checkedResId);
			// Copy of the loop index for the click handler, which needs a final value.
			final int tmpPos = i;
			iv_mark.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int i=0;i<num;i++){
						// getChildAt relies on the stars being this layout's only children, added
						// in order.
						ImageView star  = (ImageView) getChildAt(i);
						if(i<=tmpPos){
							star.setImageResource(checkedResId);	
						}else{
							star.setImageResource(norResId);
						}
					}
					if (numSelectedListener != null) {
						// Tapping the third star (tmpPos 2) checks stars 0 to 2 and reports 3.
						numSelectedListener.onStarNumSelected(tmpPos+1);
					}
				}
			});
			addView(iv_mark, params);
		}
		
		a.recycle();
	}

	public void setOnStarNumSelectedListener(onStarNumSelectedListener listener) {
		this.numSelectedListener = listener;
	}

	private ImageView getMarkImageView() {
		ImageView markView = new ImageView(getContext());
		markView.setImageResource(norResId);
		return markView;
	}

	public interface onStarNumSelectedListener {
		public abstract void onStarNumSelected(int starNum);
	}

}
