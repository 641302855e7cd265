/*
 * A bottom bar with comment, collect and love (praise) actions, each with a count and an icon. The
 * host sets mType, the target id, the counts and the response listener. Clicks then pass through
 * login checks to comment(), praise() or a collect request. praiseSuccess, collectSuccess and
 * collectDelete are public hooks that adjust state and counts in place. Counts live only in the
 * TextViews and are parsed back from their text, and a state value of 1 means already collected or
 * praised. hideOrShowPraiseCommentLayout slides the bar off or onto the screen by animating its
 * bottom margin.
 */
package com.calrofen.groupon.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.discover.DiscoverManager;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.publish.util.PublishSource;
import com.calrofen.groupon.core.user.UserManager;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.ui.manager.BottomToolBarManager;

public class BottomToolBar extends LinearLayout implements View.OnClickListener {

	RelativeLayout.LayoutParams mBottomLayoutParams;
	/**
	 * Values for mType; they decide which login rules apply and how each action is carried out.
	 */
	public static final int MERCHANT_DETAIL = 0x01;
	public static final int INFORMATION = 0x02;
	public static final int THEME = 0x03;
	public static final int FOOD_NOTES = 0x04;
	/**
	 * Id of the item being acted on; it is sent with the collect and praise requests and the
	 * publish dialog.
	 */
	String mTargetId;
	int mType;
	ResponseListener mRequestListener;
	private ImageView mCollectImage;
	private ImageView mLoveImage;
	private TextView mCollectCount;
	private TextView mCommentCount;
	private TextView mLoveCount;
	private LinearLayout mCommentPublish;
	private OnCommentListener onCommentListener;
	private String mMerchantName;
	private ScrollToCommentListener mScrollToComment;
	/**
	 * 1 means collected; any other value is shown as not collected.
	 */
	private int mCollectState;
	/**
	 * 1 means praised; praise() checks it to avoid repeating a praise.
	 */
	private int mLoveState;
	/**
	 * Built on the first hide or show call and reused on every later one.
	 */
	private ValueAnimator mObjectAnimator;
	private Context mContext;

	public static interface ScrollToCommentListener {
		void scrollToComment();
	}

	public interface OnCommentListener {
		void comment();
	}

	public BottomToolBar(Context context) {
		this(context, null);
	}

	public BottomToolBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BottomToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		// Inflates with attachToRoot true, so the returned view is this bar itself and each child
		// is looked up inside it.
		LinearLayout toolBarLayout = (LinearLayout) LayoutInflater.from(
				getContext()).inflate(R.layout.publish_bottom_toolbar, this,
				true);
		mCommentPublish = (LinearLayout) toolBarLayout
				.findViewById(R.id.tv_publish_bottom_toolbar);
		LinearLayout commentLl = (LinearLayout) toolBarLayout
				.findViewById(R.id.ll_publish_bottom_toolbar_comment);
		LinearLayout collectLl = (LinearLayout) toolBarLayout
				.findViewById(R.id.ll_publish_bottom_toolbar_collect);
		LinearLayout loveLl = (LinearLayout) toolBarLayout
				.findViewById(R.id.ll_publish_bottom_toolbar_love);

		mCollectImage = (ImageView) toolBarLayout
				.findViewById(R.id.iv_publish_bottom_toolbar_collect);
		mLoveImage = (ImageView) toolBarLayout
				.findViewById(R.id.iv_publish_bottom_toolbar_love);

		mCommentCount = (TextView) toolBarLayout
				.findViewById(R.id.tv_publish_bottom_toolbar_comment);
		mCollectCount = (TextView) toolBarLayout
				.findViewById(R.id.tv_publish_bottom_toolbar_collect);
		mLoveCount = (TextView) toolBarLayout
				.findViewById(R.id.tv_publish_bottom_toolbar_love);
		commentLl.setOnClickListener(this);
		collectLl.setOnClickListener(this);
		loveLl.setOnClickListener(this);
		mCommentPublish.setOnClickListener(this);
	}

	/**
	 * Must be a plain decimal integer, because getComment parses it back.
	 */
	public void setCommentCount(String count) {
		mCommentCount.setText(count);
	}

	/**
	 * The count text must be a decimal integer, because collectSuccess and collectDelete parse it
	 * and rewrite it.
	 */
	public void setCollectCount(String count, int collectState) {
		mCollectCount.setText(count);
		mCollectState = collectState;
		if (mCollectState == 1) {
			mCollectImage
					.setImageResource(R.drawable.icon_merchant_collect_p);
		} else {
			mCollectImage.setImageResource(R.drawable.ic_bottom_toolbar_collect);
		}
	}
	/**
	 * Simulates a tap on the publish button, so it goes through the same login check as a real
	 * tap.
	 */
	public void perfromShowClick(){
		mCommentPublish.performClick();
	}
	public void setLoveCount(String count, int praiseState) {
		mLoveCount.setText(count);
		mLoveState = praiseState;
		if (mLoveState == 1) {
			mLoveImage.setImageResource(R.drawable.ic_bottom_toolbar_love_pick);
		} else {
			mLoveImage
					.setImageResource(R.drawable.ic_bottom_toolbar_love_normal);
		}
	}

	public void setTargetId(String targetId) {
		mTargetId = targetId;
	}

	public void setType(int type) {
		mType = type;
	}

	public void setRequestListener(ResponseListener requestListener) {
		mRequestListener = requestListener;
	}

	public void praiseSuccess() {
		mLoveState = 1;
		CustomToast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT)
				.show();
		mLoveImage.setImageResource(R.drawable.ic_bottom_toolbar_love_pick);
		// Reads the shown count, adds one and writes it back, so "12" becomes "13"; non-numeric
		// text makes parseInt throw.
		int tempCount = Integer.parseInt(mLoveCount.getText().toString()) + 1;
		mLoveCount.setText(String.valueOf(tempCount));
		// Only FOOD_NOTES broadcasts the praise on the EventBus, with event code 16387 and the
		// target id.
		if (mType == FOOD_NOTES) {
			EventBus.getInstance().post(new EventMessage(
					"publish_eventsource",
					16387, mTargetId));
		}
	}

	public int getComment() {
		return Integer.parseInt(mCommentCount.getText().toString());
	}

	public void setMerchantName(String merchantName) {
		mMerchantName = merchantName;
	}

	public int getCollectState() {
		return mCollectState;
	}

	public void collectSuccess() {
		mCollectState = 1;
		CustomToast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT)
				.show();
		mCollectImage.setImageResource(R.drawable.icon_merchant_collect_p);
		int tempCount = Integer.parseInt(mCollectCount.getText().toString()) + 1;
		mCollectCount.setText(String.valueOf(tempCount));
	}

	public void collectDelete() {
		mCollectState = 0;
		CustomToast.makeText(mContext, "已取消收藏", Toast.LENGTH_SHORT)
				.show();
		mCollectImage.setImageResource(R.drawable.ic_bottom_toolbar_collect);
		// Same parse-and-rewrite as collectSuccess, but it subtracts one: "5" becomes "4".
		int tempCount = Integer.parseInt(mCollectCount.getText().toString()) - 1;
		mCollectCount.setText(String.valueOf(tempCount));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish_bottom_toolbar:
			// Publishing needs login only for FOOD_NOTES; every other type comments at once.
			if (!UserSession.getInstance(mContext).isLogin() && mType == FOOD_NOTES) {
				Toast.makeText(mContext, R.string.user_login_notification,
						Toast.LENGTH_SHORT).show();
				// After a successful login, the callback retries the same action; returning here
				// keeps the action from running before login.
				LoginActivity.start(mContext, new LoginSuccessListener() {

					@Override
					public void LoginSuccess() {
						comment();
					}
				});
				return;
			} else {
				comment();
			}
			break;
		case R.id.ll_publish_bottom_toolbar_comment:
			scrollToComment();
			break;
		case R.id.ll_publish_bottom_toolbar_collect:
			// Collecting needs login for every type, unlike publishing and praising.
			if (!UserSession.getInstance(mContext).isLogin()) {
				CustomToast.makeText(mContext,
						R.string.user_login_notification, Toast.LENGTH_SHORT)
						.show();
				LoginActivity.start(mContext, new LoginSuccessListener() {

					@Override
					public void LoginSuccess() {
						BottomToolBarManager.getInstance().collect(
								mRequestListener, mTargetId, mType);
					}
				});
				return;
			} else {
				BottomToolBarManager.getInstance().collect(mRequestListener,
						mTargetId, mType);
			}
			break;
		case R.id.ll_publish_bottom_toolbar_love:
			if (!UserSession.getInstance(mContext).isLogin() && mType == FOOD_NOTES) {
				Toast.makeText(mContext, R.string.user_login_notification,
						Toast.LENGTH_SHORT).show();
				LoginActivity.start(mContext, new LoginSuccessListener() {

					@Override
					public void LoginSuccess() {
						praise();
					}
				});
				return;
			} else {
				praise();
			}
			break;
		}
	}

	private void scrollToComment() {
		if (mScrollToComment != null) {
			mScrollToComment.scrollToComment();
		}
	}

	final void comment() {
		// Only MERCHANT_DETAIL builds a publish dialog here; every other type hands the action to
		// onCommentListener and does nothing if none is set.
		if (mType == MERCHANT_DETAIL) {
			final PublishDialog publishDialog = new PublishDialog(mContext,
					mTargetId, mMerchantName,
					PublishSource.FROM_MERCHANT_FRAGMENT);
			publishDialog.setLoginSuccessListener(new LoginSuccessListener() {

				@Override
				public void LoginSuccess() {
					// Clears its own listener after the first login, so the callback runs only
					// once.
					publishDialog.setLoginSuccessListener(null);
				}
			});
		} else {
			if (onCommentListener != null) {
				onCommentListener.comment();
			}
		}
	}

	public void setOnCommentListener(OnCommentListener onCommentListener) {
		this.onCommentListener = onCommentListener;
	}

	final void praise() {
		// An already praised item shows the toast again; FOOD_NOTES stops there, while other types
		// still send the request.
		if (mLoveState == 1) {
			CustomToast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT)
					.show();
			if (mType == FOOD_NOTES) {
				return;
			}
		}
		if (mType == FOOD_NOTES) {
			DiscoverManager.getInstance().praise(mRequestListener, mTargetId);
		} else {
			UserManager userManager = UserManager.getInstance();
			// Types other than FOOD_NOTES send a GET request to PRAISE_URL carrying the type and
			// target id, tagged with request code 6147.
			RequestParams params = new RequestParams();
			params.c("_c", "zz");
			params.c("_a", "praise");
			params.c("type", String.valueOf(mType));
			params.c("targetId", mTargetId);
			NetTask task = new NetTask(6147, ApiConfig.PRAISE_URL, params,
					mRequestListener, userManager);
			task.method = HttpRequest.HttpMethod.GET;
			RequestDispatcher.getInstance().dispatch(task);
		}

	}

	public void setScrollToCommentListener(
			ScrollToCommentListener scrollToComment) {
		mScrollToComment = scrollToComment;
	}

	public void hideOrShowPraiseCommentLayout(boolean isShow) {
		// Does nothing while the bar is GONE.
		if (getVisibility() != View.GONE) {
			int height = DensityUtils.dip2px(mContext, 50.0F);
			// The layout params are captured once, here, so the bar must sit in a RelativeLayout.
			// The 50dp distance is also fixed by the first call.
			if (mObjectAnimator == null) {
				mBottomLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
				mObjectAnimator = ValueAnimator.ofInt(new int[] { 0, height });
				mObjectAnimator.setDuration(300);
				mObjectAnimator
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(
                                    ValueAnimator animation) {
								// The margin is the negated animated value, so the bar moves down
								// by that amount; at density 2 the value runs from 0 to 100 and
								// the margin from 0 to -100px.
								mBottomLayoutParams.bottomMargin = -(int) animation
										.getAnimatedValue();
								setLayoutParams(mBottomLayoutParams);
							}
						});
			}
			// reverse plays the margin from -height back to 0 to show the bar; start plays it from
			// 0 to -height to hide it.
			if (isShow) {
				mObjectAnimator.reverse();
			} else {
				mObjectAnimator.start();
			}
		}
	}
}
