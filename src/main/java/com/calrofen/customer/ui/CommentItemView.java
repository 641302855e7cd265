/*
 * Binds one CommentData record into an inflated comment card: user name, date, time, a rating
 * icon, the score, the comment body, an optional merchant reply and up to four picture thumbnails.
 * setBaseData must run before initData, because initData and every click or pre-draw callback read
 * mBaseData. initData also registers mOnPreDrawListener, which measures the laid-out body once per
 * bind and shows the expand button only when the last visible line is ellipsized. When there are
 * more than four pictures, the fourth is blurred after it loads, sharing mTargetBlurView and
 * mNeedBlur with a one-shot pre-draw callback.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Intent;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calrofen.customer.R;
import com.calrofen.customer.data.model.CommentData;
import com.calrofen.customer.activity.PictureViewDialogActivity;
import com.calrofen.customer.util.BlurHelper;
import com.calrofen.customer.util.DensityUtil;
import com.calrofen.customer.manager.ImageLoaderManager;

import java.util.ArrayList;

public class CommentItemView extends FrameLayout {

	private TextView mNickName;
	private TextView mDateTextView;
	private TextView mTimeTextView;
	TextView mContentTextView;
	private TextView mReplyTextView;
	private TextView mScoreTextView;

	private ImageView mRightTopImg;

	/**
	 * Set only when the fourth of more than four pictures is built; mNeedBlur is cleared once that
	 * picture has been blurred, so the blur runs once.
	 */
	ImageView mTargetBlurView;
	boolean mNeedBlur;

	private LinearLayout mCommentPictureContainers;
	/**
	 * Looked up with the same id as mContentTextView, so both fields refer to the same TextView.
	 */
	TextView mCommentContentView;
	View mCommentContentExpand;
	CommentData mBaseData;

	public CommentData getmBaseData() {
		return mBaseData;
	}

	public void setBaseData(CommentData mBaseData) {
		this.mBaseData = mBaseData;
	}

	public CommentItemView(Context context) {
		super(context);
		initUI();
	}

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public void initUI() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.customview_comment_item, this);
		mCommentPictureContainers = (LinearLayout) findViewById(R.id.comment_pics_container);
		mCommentContentView = (TextView) findViewById(R.id.comment_desc);
		mCommentContentExpand = findViewById(R.id.comment_content_expand_button);
		mCommentContentExpand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recording expanded on the data keeps the 20-line limit when initData rebinds
				// this record later.
				mBaseData.expanded = true;
				mCommentContentView.setMaxLines(20);
				mCommentContentExpand.setVisibility(View.GONE);
			}
		});

		mNickName = (TextView) findViewById(R.id.item_user_name);
		mDateTextView = (TextView) findViewById(R.id.item_time_date);
		mTimeTextView = (TextView) findViewById(R.id.item_time_real_time);
		mReplyTextView = (TextView) findViewById(R.id.comment_reply_info);
		mScoreTextView = (TextView) findViewById(R.id.item_comment_score_number);
		mRightTopImg = (ImageView) findViewById(R.id.comment_item_point);

		mContentTextView = (TextView) findViewById(R.id.comment_desc);
	}

	// 是否已完成正文省略检查

	boolean finalNeedDraw = false;

	public void initData() {
		// Cleared so the pre-draw check runs again for the newly bound text.
		finalNeedDraw = false;
		if(mBaseData.expanded == true){
			mCommentContentView.setMaxLines(20);
		} else {
			mCommentContentView.setMaxLines(5);
		}
		// 预置：展开按钮是显示的
		mCommentContentExpand.setVisibility(View.VISIBLE);
		// Removing before adding keeps a single registration when initData runs repeatedly on the
		// same view.
		mContentTextView.getViewTreeObserver().removeOnPreDrawListener(
				mOnPreDrawListener);
		mContentTextView.getViewTreeObserver().addOnPreDrawListener(
				mOnPreDrawListener);
		Resources r = getResources();
		mNickName.setText(mBaseData.userName);
		mDateTextView.setText(mBaseData.date);
		mTimeTextView.setText(mBaseData.time);
		// Level 2 selects the middle icon and level 3 the bad icon; every other value, including 0
		// or 1, falls through to the good icon.
		switch (mBaseData.rateLevel) {
		case 2:
			mRightTopImg.setImageResource(R.drawable.icon_comment_middle_little);
			break;
		case 3:
			mRightTopImg.setImageResource(R.drawable.icon_comment_bad_little);
			break;
		default:
			mRightTopImg.setImageResource(R.drawable.icon_comment_good_little);
			break;
		}
		// Concatenating with "" passes a String, so setText does not take the int score as a
		// resource id.
		mScoreTextView.setText("" + mBaseData.score);
		mContentTextView.setText(mBaseData.content);
		// An empty string, the literal text "null" and a null reference all count as no reply.
		if (mBaseData.replyContent == null || "null".equals(mBaseData.replyContent)
				|| "".equals(mBaseData.replyContent)) {
			mReplyTextView.setVisibility(View.GONE);
		} else {
			mReplyTextView.setVisibility(View.VISIBLE);
			// The text becomes the prefix, the reply time, a newline and the reply; for replyTime
			// "10:30", characters 0–6 are red and 6–11 are grey and resized, and the reply after
			// the newline keeps the default style.
			SpannableString ss = new SpannableString(
					new StringBuilder()
							.append("商家回复  ")
							.append(mBaseData.replyTime).append("\n").append(mBaseData.replyContent)
							.toString());
			ss.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_global_red)),
					0,
					"商家回复  ".length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_normal_text_color_65black)),
					"商家回复  ".length(),
					("商家回复  " + mBaseData.replyTime).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new AbsoluteSizeSpan(DensityUtil.dip2px(12)),
					"商家回复  ".length(),
					("商家回复  " + mBaseData.replyTime).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mReplyTextView.setText(ss);
		}

		// 评论图片，最多显示 4 张；多于 4 张时第 4 张做模糊并显示总数
		final ArrayList<String> pics = mBaseData.pictureUrls;
		if (pics != null && pics.size() > 0) {
			mCommentPictureContainers.removeAllViews();
			mCommentPictureContainers.setVisibility(View.VISIBLE);
			// At most four thumbnails are built: with 6 URLs, indices 0–2 are plain images and
			// index 3 becomes the overlay tile.
			for (int i = 0; i < pics.size() && i < 4; i++) {
				LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
						r.getDimensionPixelSize(R.dimen.comment_item_pic_width),
						r.getDimensionPixelSize(R.dimen.comment_item_pic_height));
				// Every picture except the last one in the list gets a right margin as a divider.
				if (i != pics.size() - 1)
					imgLp.rightMargin = r
							.getDimensionPixelSize(R.dimen.comment_item_pic_divider);
				final ImageView imageView = new ImageView(getContext());
				// A final copy of i, so each click handler opens the viewer at its own index.
				final int position = i;
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putStringArrayList(
								"INTENT_FLAG_IMAGE_URLS_ARRAYLIST", mBaseData.pictureUrls);
						bundle.putInt("INTENT_CLICK_POSITION", position);
						Intent intent = new Intent(getContext(),
								PictureViewDialogActivity.class);
						// Passes the full URL list and the tapped index so the viewer can page
						// through every picture, not only the four shown.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtras(bundle);
						getContext().startActivity(intent);
					}
				});

				// The overlay tile stacks the picture, a dark full-size cover and a centered "共 N
				// 张" total count inside a RelativeLayout that takes the thumbnail's size.
				if(i == 3&&pics.size()>4){
					RelativeLayout relativeLayout = new RelativeLayout(getContext());
					relativeLayout.setLayoutParams(imgLp);
					imgLp.gravity = Gravity.CENTER;
					imageView.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
					relativeLayout.addView(imageView);
					mTargetBlurView = imageView;
					mNeedBlur = true;
					ImageView shadowImageView = new ImageView(getContext());
					shadowImageView.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
					shadowImageView.setBackgroundColor(getResources().getColor(R.color.color_normal_text_color_65black));
					relativeLayout.addView(shadowImageView);
					TextView picNum = new TextView(getContext());
					RelativeLayout.LayoutParams pulsParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					picNum.setGravity(Gravity.CENTER);
					picNum.setLayoutParams(pulsParams);
					picNum.setText("共 " + pics.size() + " 张");
					picNum.setBackgroundResource(0);
					picNum.setTextColor(getResources().getColor(R.color.color_white_and_little_red));
					picNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					ImageLoaderManager.getInstance().displayImageWithListener(pics.get(i), imageView, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							if(mNeedBlur &&imageView!=null){
								// The blur waits for a pre-draw pass after loading, when the view
								// holds its drawable; it reads the bitmap, clears the view, hands
								// the bitmap to BlurHelper, and then removes itself.
								imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
									@Override
									public boolean onPreDraw() {
										if (!mNeedBlur||mTargetBlurView==null) {
											return true;
										}
										if (imageView.getDrawable() ==null ){
											return true;
										}else{
											Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
											if(bitmap == null){
												return true;
											}
											Log.d("dz", "image size : " + bitmap.getHeight()*bitmap.getRowBytes());
											mNeedBlur = false;
											imageView.setImageDrawable(null);
											BlurHelper.getInstance().blur(bitmap,imageView);
											imageView.getViewTreeObserver().removeOnPreDrawListener(this);
											// Returning false cancels this frame so the unblurred
											// picture is not drawn.
											return false;
										}
									}
								});
							}
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					relativeLayout.addView(picNum);
					mCommentPictureContainers.addView(relativeLayout);
				}else{
					imageView.setLayoutParams(imgLp);
					mCommentPictureContainers.addView(imageView);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoaderManager.getInstance().displayImageWithOption(pics.get(i), imageView, 0);
				}
			}
		} else {
			// 隐藏图片view
			mCommentPictureContainers.removeAllViews();
			mCommentPictureContainers.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs before each draw until finalNeedDraw is set, then returns true at once; a null content
	 * string hides the button without waiting for a layout.
	 */
	ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

		@Override
		public boolean onPreDraw() {
			if(finalNeedDraw){
				return true;
			}
			Layout l = mContentTextView.getLayout();
			// Until a layout exists this returns early without setting the flag, so the check
			// retries on the next pass. While content is null the button is hidden.
			if (mBaseData.content == null) {
				finalNeedDraw = true;
				mCommentContentExpand.setVisibility(View.GONE);
				return false;
			}
			if (l == null) {
				return true;
			}
			finalNeedDraw = true;
			int lineCount = l.getLineCount();
			if (lineCount > 0) {
				// Only the last line is checked, because a cut on the 5- or 20-line limit shows as
				// ellipsized characters on that line.
				int ellipsisCount = l.getEllipsisCount(lineCount - 1);
				if (ellipsisCount > 0) {
					// 显示展开的按钮
					mCommentContentExpand.setVisibility(View.VISIBLE);
				} else {
					// 隐藏
					mCommentContentExpand.setVisibility(View.GONE);
				}
			}
			// Returning false skips this frame, so the button's new visibility is applied before
			// the comment is first shown.
			return false;
		}
	};
}
