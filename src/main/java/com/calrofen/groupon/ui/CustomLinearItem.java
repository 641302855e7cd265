/*
 * Settings-style row that inflates view_custom_linearitem and drives an icon, main and second
 * title, right arrow, red point, a small badge text and a container for a caller's right-side
 * view. The attribute constructor reads R.styleable.CustomLinearItem by index to configure these
 * children, while the single-argument constructor keeps the layout's own defaults. Each
 * constructor sets mInflater before initUI, which inflates and caches the children the setters
 * later use. Arrow visibility is shared state: it gates the custom arrow drawable at construction
 * and decides the right container's margin in addRightAreaView.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;

public class CustomLinearItem extends LinearLayout {

	private ImageView mIconView;
	private TextView mTitleView;
	private TextView mSecondTitleView;// 没有则不显示
	private ImageView mRightArrowView;
	private FrameLayout mRightAreaContainer;// 用来放置右侧区域的view
	private ImageView mRedPoint;
	private TextView mMsgForPointOrSign;//显示标志或者角标

	private LayoutInflater mInflater;

	public CustomLinearItem(Context context) {
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initUI();
	}

	public CustomLinearItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initUI();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomLinearItem);

		// 属性下标对应 R.styleable.CustomLinearItem 中的顺序
		Drawable iconRes = a.getDrawable(0);
		// Without an icon attribute the icon is GONE, so it takes no space in the row.
		if (iconRes != null) {
			mIconView.setVisibility(View.VISIBLE);
			mIconView.setImageDrawable(iconRes);
		}
		else {
			mIconView.setVisibility(View.GONE);
		}

		String text = a.getString(1);
		mTitleView.setText(text);

		// Index 7 is read as a plain float and applied in sp, with a default of 18.
		float textSize = a.getFloat(7, 18);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		
		// A value of 0 counts as unset, so a color attribute that is exactly 0 leaves the layout's
		// title color in place.
		int color = a.getColor(6, 0);
		if(color != 0){
			mTitleView.setTextColor(color);
		}
		
		String secondText = a.getString(2);
		if (secondText != null) {
			mSecondTitleView.setText(secondText);
			mSecondTitleView.setVisibility(View.VISIBLE);
		}
		else {
			mSecondTitleView.setVisibility(View.GONE);
		}
		boolean bHasArrowView = a.getBoolean(4, false);
		if (null != mRightArrowView) {
			if (bHasArrowView) {
				mRightArrowView.setVisibility(View.VISIBLE);
			}
			else {
				mRightArrowView.setVisibility(View.GONE);
			}
		}
		
		// This runs after the arrow visibility is set, so the custom arrow drawable is applied
		// only when index 4 made the arrow visible.
		Drawable arrowRes = a.getDrawable(5);
		if(null != mRightArrowView && mRightArrowView.getVisibility() == View.VISIBLE){
			if(arrowRes != null){
				mRightArrowView.setImageDrawable(arrowRes);
			}
		}
		
		
		// This can only show the red point; when the attribute is false, the layout's own
		// visibility stays.
		boolean isShowRedPoint = a.getBoolean(3, false);
		if (isShowRedPoint) {
			mRedPoint.setVisibility(View.VISIBLE);
		}

		a.recycle();
	}

	/**
	 * visible goes to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setMsgForPointOrSign(String msg, int visible) {
		mMsgForPointOrSign.setText(msg);
		mMsgForPointOrSign.setVisibility(visible);
	}

	public void setImageIcon(Drawable drawable) {
		mIconView.setImageDrawable(drawable);
	}
	
	public void setImageIcon(String url, int id) {
		ImageLoader.getInstance().displayImage(url, mIconView, id);
	}

	public void setRedPointVisibility(int visibility) {
		mRedPoint.setVisibility(visibility);
	}

	/**
	 * A null text leaves the title unchanged. Strike-through is added to the existing paint
	 * flags, and passing false clears it.
	 */
	public void setTitle(CharSequence text, boolean isSetLineTroughed) {
		if (null != text) {
			if (isSetLineTroughed) {
				mTitleView.getPaint().setFlags(mTitleView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				mTitleView.getPaint().setStrikeThruText(true);
				mTitleView.getPaint().setStrokeWidth(32);
			} else {
				mTitleView.getPaint().setStrikeThruText(false);
			}
			mTitleView.setText(text);
		}

		// This runs even when text is null, so a visible second title whose text is empty gets
		// hidden.
		if (null != mSecondTitleView && mSecondTitleView.getVisibility() != View.GONE) {
			CharSequence second = mSecondTitleView.getText();
			if (null == second) {
				mSecondTitleView.setVisibility(View.GONE);
			}
			else {
				if (0 >= second.length()) {
					mSecondTitleView.setVisibility(View.GONE);
				}
			}
		}
	}

	public void setTitleSize(int size) {
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * A null content is ignored rather than hiding the second title; any other string, even "",
	 * makes it visible.
	 */
	public void setSecondTitle(String content) {
		if (null == mSecondTitleView || null == content) {
			return;
		}

		mSecondTitleView.setVisibility(View.VISIBLE);
		mSecondTitleView.setText(content);
	}

	public void setTitleColor(int color) {
		mTitleView.setTextColor(color);
	}

	public String getMainTitle() {
		return mTitleView.getText().toString();
	}

	/**
	 * This does not update a right-container margin that addRightAreaView set earlier.
	 */
	public void setHasRightArrow(boolean bHasArrowView) {
		if (bHasArrowView) {
			mRightArrowView.setVisibility(View.VISIBLE);
		}
		else {
			mRightArrowView.setVisibility(View.GONE);
		}
	}

	/**
	 * The container is always cleared first, so passing null empties the right area. A view that
	 * already has a parent is then rejected, which leaves the area empty. A view without
	 * FrameLayout params gets wrap-content ones.
	 */
	public void addRightAreaView(View view) {
		if (null == mRightAreaContainer) {
			return;
		}

		mRightAreaContainer.removeAllViews();

		if (null == view) {
			return;
		}

		if (view.getParent() != null) {
			return;
		}

		if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}

		// The margin follows the arrow's visibility at call time: the
		// custom_linear_item_right_container_right_margin dimension when visible, otherwise 0. The
		// cast relies on the container's parent being a LinearLayout.
		if(mRightArrowView.getVisibility() == View.VISIBLE){//因为有箭头，所以给container设置右margin
			LayoutParams params = (LayoutParams) mRightAreaContainer.getLayoutParams();
			if(null != params){
				params.rightMargin = getResources().getDimensionPixelSize(R.dimen.custom_linear_item_right_container_right_margin);
				mRightAreaContainer.setLayoutParams(params);
			}
		}else{
			LayoutParams params = (LayoutParams) mRightAreaContainer.getLayoutParams();
			if(null != params){
				params.rightMargin = 0;
				mRightAreaContainer.setLayoutParams(params);
			}
		}
		
		mRightAreaContainer.addView(view);
	}

	private void initUI() {
		mInflater.inflate(R.layout.view_custom_linearitem, this, true);

		mIconView = (ImageView) findViewById(R.id.item_icon);
		mTitleView = (TextView) findViewById(R.id.contentText);
		mRedPoint = (ImageView) findViewById(R.id.custom_red_point);
		mRightArrowView = (ImageView) findViewById(R.id.customArrowIcon);
		mRightAreaContainer = (FrameLayout) findViewById(R.id.right_area_container);
		mMsgForPointOrSign = (TextView) findViewById(R.id.tv_msg_for_point_or_sign);
		mSecondTitleView = (TextView) findViewById(R.id.contentTextSecond);
	}
	
}
