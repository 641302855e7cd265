/*
 * Builds one store row in a list, showing an image, name, short address, average price, score,
 * star rating and a row of tag labels. The constructors inflate the layout and cache the child
 * views. Callers give the store to setData and then call initData, which copies the stored fields
 * into those views. getData returns the same object, so a list can find out which store a row
 * shows.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.manager.ImageManager;
import com.calrofen.customer.model.data.StoreData;
import com.calrofen.customer.util.DisplayUtil;

public class StoreItemView extends LinearLayout {
	/**
	 * Set by setData and read by getData and initData; setData alone does not refresh the views.
	 */
	private StoreData mBaseData;
	private ImageView mTargetImageView;
	private TextView mStoreName;
	private TextView mStoreAddress;
	private TextView mAvgPrice;
	private TextView mCommentScore;
	private CustomRatingBar mCommentBar;
	LinearLayout mFlagsContainer;
	private TextView mHasDiscount;
	private TextView mHasPark;
	private TextView mHasWifi;
	private View mDividerView;

	public StoreItemView(Context context) {
		super(context);
		initUI();
	}

	public void setData(StoreData baseData) {
		mBaseData = baseData;
	}

	public StoreData getData() {
		return mBaseData;
	}

	public StoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	/**
	 * This only delegates to LinearLayout and adds no behaviour.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private void initUI() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.item_search_result_list, this);
		mStoreName = (TextView) findViewById(R.id.store_item_title);
		mStoreAddress = (TextView) findViewById(R.id.store_item_address);
		mTargetImageView = (ImageView) findViewById(R.id.store_item_img);
		mAvgPrice = (TextView) findViewById(R.id.store_item_avg);
		mCommentScore = (TextView) findViewById(R.id.store_item_score_number);
		mCommentBar = (CustomRatingBar) findViewById(R.id.store_item_rb_star_container);
		mFlagsContainer = (LinearLayout) findViewById(R.id.store_item_flags_containers);
		mDividerView = findViewById(R.id.iv_divider);
	}

	/**
	 * 隐藏分割线
	 */
	public void setDividerViewHide() {
		mDividerView.setVisibility(View.GONE);
	}

	public void initData() {

		// With no data the views keep their previous contents, which matters when rows are reused.
		if (mBaseData != null) {
			/* 主图 */
			ImageManager.getInstance().displayImage(mBaseData.imageUrl, mTargetImageView,
					R.drawable.icon_image_default_little);

			/* 商铺名称 */
			mStoreName.setText(mBaseData.name);
			/* 商铺地址 */
			mStoreAddress.setText(mBaseData.shortAddress);
			/* 人均消费 */
			mAvgPrice.setText(mBaseData.avgPrice);
			/* 评分 */
			mCommentScore.setText(mBaseData.score + "");
			// The score is shown as text and also given to the rating bar as a float.
			mCommentBar.setRating(Float.valueOf(mBaseData.score));

			/* 标签 */
			mFlagsContainer.removeAllViews();
			// The container is emptied first, so calling initData again rebuilds the labels
			// without duplicates. tags must not be null, and an empty list leaves no labels.
			for (int i = 0; i < mBaseData.tags.size(); i++) {
				TextView tv = new TextView(getContext());
				tv.setText(mBaseData.tags.get(i));
				tv.setTextColor(getResources().getColor(R.color.color_white));
				tv.setBackgroundResource(R.drawable.icon_background_mark_label_orange);
				// The label is added before its layout params are read, because a view created in
				// code has no params until addView gives it the LinearLayout's default
				// LinearLayout.LayoutParams.
				mFlagsContainer.addView(tv);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv
						.getLayoutParams();
				// Every label, including the first, gets a left margin of 5dp converted to pixels.
				// This edits the params object the container already holds.
				params.leftMargin = DisplayUtil.dipToPx(5.0f);
			}
		}
	}
}
