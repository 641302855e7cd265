/*
 * Detail-screen bottom bar with a follow toggle icon, a follower count, a rating text and a buy
 * button. The follow and rating containers are returned to callers, and this class attaches no
 * click listeners itself.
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

/**
 * 自定义底部按钮状态栏 细节 1、设置关注按钮图标：未关注状态 / 已关注状态。
 * 2、设置当前关注的人数。 3、设置好评文字。
 */
public class CustomBottomBarView extends FrameLayout {
	
	private View mFollowContainer;
	private TextView mFollowText;
	private ImageView mFollowImg;
	private View mCommentAreaContainer;
	private TextView mCommentAreaText;
	public Button mBuyButton;

	public CustomBottomBarView(Context context) {
		super(context);
		initUI();
	}

	public CustomBottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public CustomBottomBarView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}

	public void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.customview_bottom_bar, this);
		mFollowContainer = findViewById(R.id.detail_bottom_bar_follow_container);
		mFollowText = (TextView) findViewById(R.id.detail_bottom_bar_follow);
		mFollowImg = (ImageView) findViewById(R.id.detail_bottom_bar_follow_img);
		mCommentAreaText = (TextView) findViewById(R.id.detail_bottom_bar_comment);
		mCommentAreaContainer = findViewById(R.id.detail_bottom_bar_comment_container);
		// Default text shown until setRateText replaces it.
		mCommentAreaText.setText("83%" + " 好评");
		mBuyButton = (Button) findViewById(R.id.detail_bottom_bar_buy);
	}
	
	public View getCommentAreaContainer() {
		return mCommentAreaContainer;
	}
	
	/**
	 * Only the icon changes; the follower count is set separately with setFollowNum.
	 */
	public void setFollowState(boolean followed){
		if(followed)
			mFollowImg.setImageResource(R.drawable.icon_follow_had);
		else
			mFollowImg.setImageResource(R.drawable.icon_follow_not);
	}
	
	public void setFollowNum(int num){
		// Negative counts clamp to zero: -3 shows "0 关注".
		int actualNum = num<0?0:num;
		mFollowText.setText("" + actualNum + " 关注");
	}
	
	public void setRateText(String good){
		mCommentAreaText.setText(good);
	}

	public View getFollowContainer() {
		return mFollowContainer;
	}
	
	
}
