/*
 * Coupon list row that shows a CouponData's image, title, description, count and time, and opens
 * CouponDetailActivity when its body is tapped. setData must precede initData, because initData
 * and the click handler both read mBaseData.
 */
package com.calrofen.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.data.model.CouponData;
import com.calrofen.customer.activity.CouponDetailActivity;
import com.calrofen.customer.manager.ImageLoaderManager;

public class CouponItemView extends LinearLayout {

	private LinearLayout mCouponBodyContainer;
	private ImageView mTargetImageView;
	private TextView mCouponTitle;
	private TextView mCouponDesc;
	private TextView mCouponNum;
	private TextView mCouponTime;
	/**
	 * Only the Activity constructor sets this. The click handler starts the detail screen through
	 * the view's own context.
	 */
	Activity mContext;
	CouponData mBaseData;

	public CouponItemView(Activity context) {
		super(context);
		mContext = context;
		initUI();
	}

	public void setData(CouponData data) {
		mBaseData = data;
	}

	public CouponData getData() {
		return mBaseData;
	}

	public CouponItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	/**
	 * Children are looked up by id without inflating a layout in this class.
	 */
	private void initUI() {
		mCouponBodyContainer = (LinearLayout) findViewById(R.id.coupon_body_container);
		mTargetImageView = (ImageView) findViewById(R.id.coupon_img);
		mCouponTitle = (TextView) findViewById(R.id.coupon_title);
		mCouponDesc = (TextView) findViewById(R.id.coupon_content);
		mCouponNum = (TextView) findViewById(R.id.coupon_item_num);
		mCouponTime = (TextView) findViewById(R.id.coupon_time);
		mCouponBodyContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转至：优惠券详情
				Intent intent = new Intent(getContext(), CouponDetailActivity.class);
				// The extras carry the row's fields; the count is sent as a String, and
				// "CouponNumbers" always receives the same three fixed code strings.
				intent.putExtra("Url", mBaseData.imageUrl);
				intent.putExtra("CouponTitle", mBaseData.title);
				intent.putExtra("CouponDesc", mBaseData.desc);
				intent.putExtra("CouponNum", "" + mBaseData.num);
				intent.putExtra("CouponTime", mBaseData.time);
				intent.putExtra("CouponNumbers",
						new String[] { "2938 2928", "2938 4727", "0289 9384" });
				getContext().startActivity(intent);
			}
		});
	}

	public void initData() {
		// Throws if setData has not been called first, because each field is read from mBaseData.
		ImageLoaderManager.getInstance().displayImage(mBaseData.imageUrl, mTargetImageView);
		mCouponTitle.setText(mBaseData.title);
		mCouponDesc.setText(mBaseData.desc);
		mCouponNum.setText("数量：" + mBaseData.num);
		mCouponTime.setText(mBaseData.time);

	}
}
