/*
 * Shows one placeholder area in one of two modes: a frame animation while data loads, or a static
 * state icon with a message for empty, failed or no-network states. Every show method makes this
 * view visible, and hideLoadingAnim sets it gone. The animation frames are held in the image
 * source and the state icons in the image background, so each switch clears the other slot. Taps
 * on the image are passed on to the listener given to setLoadingAnimRefreshListener.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;

/**
 * 
 * 文件名: CustomLoadingView.java 说明: 自定义加载页面
 */
public class CustomLoadingView extends FrameLayout {
	private TextView mStateText;
	private ImageView mStateImage;
	/**
	 * True only from showLoadingAnim until the next call to any other show method or to
	 * hideLoadingAnim; isLoading() reports it.
	 */
	private boolean isLoading = false;
	private RotateAnimation mRotateImageAnimation;
	/**
	 * The running frame animation taken from the image view, kept so the state methods can stop
	 * it; null until showLoadingAnim first runs.
	 */
	private AnimationDrawable mDrawable;
	private Context mContext;
	/**
	 * Package-visible target for image taps, set through setLoadingAnimRefreshListener; while it
	 * is null, taps do nothing.
	 */
	OnClickListener mClickListener;

	public CustomLoadingView(Context context) {
		super(context);
		mContext = context;
		// Inflating with attachToRoot true adds the layout as children of this FrameLayout, which
		// initUI then searches; all three constructors repeat this pair.
		LayoutInflater.from(mContext).inflate(R.layout.custom_loading_view, this, true);
		initUI();
	}

	public CustomLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.custom_loading_view, this, true);
		initUI();
	}

	public CustomLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.custom_loading_view, this, true);
		initUI();
	}

	private void initUI() {
		mStateText = (TextView) findViewById(R.id.custom_load_result_text);
		mStateImage = (ImageView) findViewById(R.id.custom_loading_image);

        // The forwarding listener reads mClickListener at tap time, so a listener set later still
        // takes effect, and it fires in every state, including while loading.
        mStateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void showLoadingAnim() {
		setVisibility(View.VISIBLE);
		if (mStateImage != null) {
			mStateImage.clearAnimation();
			// Drops any state icon left in the background so only the animation frames show.
			mStateImage.setBackgroundResource(0);
		}
		isLoading = true;

		// The resource must be an animation-list, or the cast to AnimationDrawable below fails.
		mStateImage.setImageResource(R.drawable.loading_animator_list);
		mStateText.setVisibility(View.INVISIBLE);
		// the image view may hold a fresh drawable after a previous stop, so start the current one
		mDrawable = (AnimationDrawable) mStateImage.getDrawable();
		mDrawable.start();

	}

	public void showLoadingNoNetwork() {
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		// mDrawable is null until the first loading animation, so the stop and image clear are
		// skipped then; after stopping, clearing the image source keeps the last frame from
		// covering the background icon.
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}

		mStateImage.setBackgroundResource(R.drawable.ic_no_network);

		mStateText.setVisibility(View.VISIBLE);
		SpannableString string = new SpannableString("获取数据失败\n\n请检查网络后点击重新加载");
		string.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(15)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_normal_text_color_black)), 0, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(12)), 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mStateText.setText(string);

	}

	public void showLoadingNoResult() {
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}

		mStateImage.setBackgroundResource(R.drawable.ic_no_result);
		mStateText.setVisibility(View.VISIBLE);
		mStateText.setText("暂无相关内容");
	}

	public void showLoadingNoMessageResult() {
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}

		mStateImage.setBackgroundResource(R.drawable.ic_no_result);
		mStateText.setVisibility(View.VISIBLE);
		mStateText.setText("还没有消息哦");
	}

	public void showLoadingNoComment() {
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}
		mStateImage.setBackgroundResource(R.drawable.icon_common_no_comments);
		mStateText.setVisibility(View.VISIBLE);
		mStateText.setText("暂时无人评论\n快来抢沙发");
	}

	public void showLoadingNoOrder() {
		// hideLoadingAnim already stops the animation and clears both image slots; the view is
		// made visible again right after, so the end state matches the other show methods.
		hideLoadingAnim();
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}

		mStateImage.setBackgroundResource(R.drawable.ic_no_order);
		mStateText.setVisibility(View.VISIBLE);
		mStateText.setText("没有找到相关订单");
	}
	
	public void showLoadingNoFollowing() {
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}

		mStateImage.setBackgroundResource(R.drawable.icon_no_following);
		mStateText.setVisibility(View.VISIBLE);
		mStateText.setText("暂无收藏内容");
	}
	
	public void showLoadingNoSpread() {
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}
		mStateImage.setBackgroundResource(R.drawable.ic_no_result);
		mStateText.setVisibility(View.VISIBLE);
		mStateText.setText("暂无相关推广内容");
	}

	public void hideLoadingAnim() {
		isLoading = false;
		// GONE rather than INVISIBLE, so the view takes no space in its parent.
		setVisibility(View.GONE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}
		// Clears the state icon as well, leaving the image empty for the next show call.
		mStateImage.setBackgroundResource(0);
	}

	public void showWebLoadingFail() {
		isLoading = false;
		setVisibility(View.VISIBLE);
		mStateImage.clearAnimation();
		if (mDrawable != null) {
			mDrawable.stop();
			mStateImage.setImageResource(0);
		}
		mStateImage.setBackgroundResource(R.drawable.icon_fail_loading_web);
		mStateText.setVisibility(View.VISIBLE);
		// Unlike the other states, this message comes from a string resource.
		mStateText.setText(mContext.getResources().getString(R.string.loading_notify_loading_web_fail));
	}

	/**
	 * Replaces any earlier listener; passing null turns image taps off.
	 */
	public void setLoadingAnimRefreshListener(OnClickListener l) {
		mClickListener = l;
	}
}
