/*
 * Placeholder view for empty screens: inflates an icon, a hint text and an action button, and
 * toggles its own visibility through show and hide calls.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;

public class CommonEmptyView extends FrameLayout {
	private TextView mHintText;
	private ImageView mEmptyIcon;
	private Button mEmptyButton;

	public CommonEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public CommonEmptyView(Context context) {
		super(context);
		initUI();
	}

	public void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.customview_common_empty, this);
		mHintText = (TextView) findViewById(R.id.empty_view_text);
		mEmptyIcon = (ImageView) findViewById(R.id.empty_view_icon);
		mEmptyButton = (Button) findViewById(R.id.empty_view_action_button);
	}

	public void setEmptyViewShow() {
		setVisibility(View.VISIBLE);
	}

	public void setEmptyViewHide() {
		setVisibility(View.GONE);
	}
	/**
	 *  设置默认情况下的提示图标与提示语
	 *  
	 * @param resId 提示图标的资源id
	 * @param hintText 提示语
	 */
	public void setEmptyIconAndHintText(int resId, String hintText){
		mEmptyIcon.setImageResource(resId);
		mHintText.setText(hintText);
	}
	
	/**
	 * 设置Button 
	 * @param buttonText button上显示的文字
	 * @param listener  点击监听
	 */
	public void setEmptyButtonTextAndAction(String buttonText,OnClickListener listener){
		// A null label makes the button INVISIBLE, so it keeps its layout space and its earlier
		// click listener stays attached.
		if(buttonText == null)
			mEmptyButton.setVisibility(View.INVISIBLE);
		else{
			mEmptyButton.setVisibility(View.VISIBLE);
			mEmptyButton.setText(buttonText);
			mEmptyButton.setOnClickListener(listener);
		}
	}

}
