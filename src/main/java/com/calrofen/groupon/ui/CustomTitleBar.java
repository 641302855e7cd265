/*
 * Title bar with optional left and right buttons, each shown as text, icon or both, around a
 * centred title, configured from XML attributes. The constructor reads the attributes into fields
 * and inflates the bar's layout. onFinishInflate then looks up the child views and applies the
 * background colour, icons and texts. The public setters and listener methods use those looked-up
 * views, so they work only after onFinishInflate has run. Clicks are attached to the wider left
 * and right areas rather than to the text or icon views.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.sys.click.DebouncedClickListener;

/**
 * 
 * 文件名: CustomTitleBar.java 说明: 自定义标题栏
 */
public class CustomTitleBar extends RelativeLayout {
	private RelativeLayout mTitleRoot;
	private TextView leftButton;
	private TextView middleButton;
	private TextView rightButton;
	private ImageView rightButtonImg;
	private ImageView leftButtonImg;
	
	private int mainBgColor;
	private String leftBtnStr;
	private String rightBtnStr;
	private String titleTxtStr;
	
	/**
	 * Icon resource ids; 0 means no icon, and the matching image is hidden.
	 */
	private int leftBtnIconId;
	private int rightBtnIconId;

	public CustomTitleBar(Context context) {
		super(context);
	}

	public CustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);

		// Without the attribute the background falls back to the app's main title colour; missing
		// strings come back null and missing icons as 0.
		mainBgColor = a.getColor(0, getResources().getColor(R.color.color_main_title_bg));
		leftBtnStr = a.getString(3);
		leftBtnIconId = a.getResourceId(2, 0);
		titleTxtStr = a.getString(4);
		rightBtnStr = a.getString(5);
		rightBtnIconId = a.getResourceId(6, 0);
		
		if(isInEditMode()){
			LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
		}else{
			LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
			a.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		 
		// In the layout editor the child views are neither looked up nor configured, so the bar
		// shows the layout's own defaults.
		if(!isInEditMode()){
			mTitleRoot = (RelativeLayout) findViewById(R.id.title_out_frame);
			
			leftButtonImg = (ImageView)findViewById(R.id.title_left_btn);
			leftButton = (TextView) findViewById(R.id.title_left);
			
			middleButton = (TextView) findViewById(R.id.title_middle);
			
			rightButtonImg = (ImageView)findViewById(R.id.title_right_btn);
			rightButton = (TextView) findViewById(R.id.title_right);
			
			mTitleRoot.setBackgroundColor(mainBgColor);
			
			if (leftBtnIconId != 0) {
				leftButtonImg.setImageResource(leftBtnIconId);
				leftButtonImg.setVisibility(View.VISIBLE);
			} else {
				leftButtonImg.setVisibility(View.GONE);
			}
			
			if (rightBtnIconId != 0) {
				rightButtonImg.setImageResource(rightBtnIconId);
				rightButtonImg.setVisibility(View.VISIBLE);
			} else {
				rightButtonImg.setVisibility(View.GONE);
			}
			
			setLeftTxtBtn(leftBtnStr);
			setTitleTxt(titleTxtStr);
			setRightTxtBtn(rightBtnStr);
		}
	}
	
	/**
	 * Null or empty text hides the right text button instead of showing an empty one; the left and
	 * title setters follow the same rule.
	 */
	public void setRightTxtBtn(String str) {
		if (!TextUtils.isEmpty(str)) {
			rightButton.setText(str);
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}
	
	public void setLeftTxtBtn(String str) {
		if (!TextUtils.isEmpty(str)) {
			leftButton.setText(str);
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}
	}
	
	public void setTitleTxt(String str) {
		if (!TextUtils.isEmpty(str)) {
			middleButton.setText(str);
			middleButton.setVisibility(View.VISIBLE);
		} else {
			middleButton.setVisibility(View.GONE);
		}
	}

	public void hideLeftBtn() {
		leftButton.setVisibility(View.GONE);
		leftButtonImg.setVisibility(View.GONE);
		// Removing the area's listener means the hidden button's space no longer responds to taps.
		findViewById(R.id.title_left_area).setOnClickListener(null);
	}

	public void hideRightBtn() {
		rightButton.setVisibility(View.GONE);
		rightButtonImg.setVisibility(View.GONE);
		findViewById(R.id.title_right_area).setOnClickListener(null);
	}
	
	public void setLeftBtnOnclickListener(View.OnClickListener onClickListener) {
	    // The listener is wrapped in DebouncedClickListener and set on the whole left area,
	    // replacing any earlier listener there; showing or hiding the button does not change it.
	    DebouncedClickListener singleListener = new DebouncedClickListener(onClickListener);
		findViewById(R.id.title_left_area).setOnClickListener(singleListener);
	}
	
	public void setRightBtnOnclickListener(View.OnClickListener onClickListener) {
	    DebouncedClickListener singleListener = new DebouncedClickListener(onClickListener);
		findViewById(R.id.title_right_area).setOnClickListener(singleListener);
	}
	
}
