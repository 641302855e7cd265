/*
 * Shows a sale's price bar with a new price, a struck-through old price, a remaining or sold
 * count, and a time line. initUI runs from both constructors to cache the views and set up the
 * strike-through. setData then picks the content by the infinite flag and the lpState value.
 * setNewPriceAndOldPrice formats both prices, and onLayout records the bar's position in public
 * fields.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import java.text.SimpleDateFormat;

import java.math.BigDecimal;

public class StrickyBarView extends FrameLayout {
	private TextView mLeftView;
	private TextView mSoldCountView;
	private TextView mNewPrice;
	private TextView mOldPrice;
	private TextView mTimeView;
	/**
	 * These are updated on every layout pass to the left and top edges relative to the parent, and
	 * stay 0 before the first layout.
	 */
	public int mTop;
	public int mLeft;

	public StrickyBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public StrickyBarView(Context context) {
		super(context);
		initUI();
	}

	public void initUI() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.customview_stricky_bar, this);
		mNewPrice = (TextView) findViewById(R.id.tv_new_price);
		mOldPrice = (TextView) findViewById(R.id.tv_old_price);
		// setFlags replaces every paint flag rather than adding one, which is why
		// setNewPriceAndOldPrice later sets strike-through and anti-alias together.
		mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		mOldPrice.getPaint().setStrikeThruText(true);
		mOldPrice.getPaint().setStrokeWidth(32);

		mLeftView = (TextView) findViewById(R.id.detail_left_count);

		mSoldCountView = (TextView) findViewById(R.id.detail_had_sold);
		mTimeView = (TextView) findViewById(R.id.count_down_desc);

	}

	/**
	 * 设置数据
	 */
	public void setData(boolean infinite, long timeToStart, long endTime,
			int leftCount, int soldCount, int lpState, long timeToEnd) {
		mTimeView.setVisibility(View.VISIBLE);
		// When infinite is false, the sold count and a valid-until date are shown. endTime is read
		// as epoch milliseconds, since java.util.Date takes milliseconds.
		if (!infinite) {
			mLeftView.setVisibility(View.GONE);
			mSoldCountView.setVisibility(View.VISIBLE);
			mSoldCountView.setText("已售 : " + soldCount);
			mTimeView.setText("有效期至"
					+ new SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(endTime)));
		} else {
			mLeftView.setVisibility(View.VISIBLE);
			mSoldCountView.setVisibility(View.GONE);
			mLeftView.setText("剩余："+ leftCount);
			// timeToStart is handled in seconds. For example, 90061 gives day 1 (90061/86400),
			// hour 1 (25 % 24) and minute 1 (1501 % 60), which shows "1天 1时 1分后开始". Leftover
			// seconds are dropped, zero days or hours are left out, and the minutes are always
			// shown, so 59 shows "0分后开始".
			if (lpState == 0) {
				// Taking the absolute value means a negative offset is shown as the same countdown
				// as a positive one.
				timeToStart = Math.abs(timeToStart);
				long day = timeToStart / 3600 / 24;
				long hour = timeToStart / 3600 % 24;
				long minute = timeToStart / 60 % 60;
				String dayDesc = day > 0 ? day + "天 " : "";
				String hourDesc = hour > 0 ? hour + "时 " : "";
				String countDownDesc = dayDesc + hourDesc + minute + "分";

				mTimeView.setText(countDownDesc + "后开始");
			} else if (lpState == 1) {
				// The end countdown uses the same second-based breakdown as the start countdown
				// above.
				timeToEnd = Math.abs(timeToEnd);
				if (timeToEnd < 0) {
					mTimeView.setVisibility(View.INVISIBLE);
				} else {
					mTimeView.setVisibility(View.VISIBLE);
					long day = timeToEnd / 3600 / 24;
					long hour = timeToEnd / 3600 % 24;
					long minute = timeToEnd / 60 % 60;
					String dayDesc = day > 0 ? day + "天 " : "";
					String hourDesc = hour > 0 ? hour + "时 " : "";
					String countDownDesc = dayDesc + hourDesc + minute + "分";

					mTimeView.setText(countDownDesc + "后结束");
				}
			} else {
				// For any other lpState the time line is hidden but keeps its space, because
				// INVISIBLE still reserves layout room.
				mTimeView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mTop = t;
		mLeft = l;
	}
	
	 /**
     * 设置新价格和老价格
     * @param newPrice 新价格
     * @param oldPrice 老价格
     */
    public void setNewPriceAndOldPrice(double newPrice,double oldPrice) {
    	// A price whose fractional part is under 0.01 is shown as its integer part. For example,
    	// 12.004 shows "12" and 12.5 shows "12.5". 12.999 is rounded half-up to 13.0 and shows
    	// "13.0", because the rounded double is printed with no fixed decimal places.
    	double tmp = Math.abs(newPrice - (int) newPrice);
		if (tmp < 0.01) {
			mNewPrice.setText((int) newPrice + "");
		} else {
			double price = new BigDecimal(newPrice).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			mNewPrice.setText(price + "");
		}

		// Strike-through and anti-alias are set together, because setFlags would otherwise clear
		// anti-aliasing.
		mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
		tmp = Math.abs(oldPrice - (int) oldPrice);
		if (tmp < 0.01) {
			mOldPrice.setText("￥"+ (int) oldPrice );
		} else {
			double price = new BigDecimal(oldPrice).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			mOldPrice.setText("￥" + price );
		}
	} 

}
