/*
 * Implements a two-state slide switch: one mask image sits inside a padded background, and the
 * layout's gravity places it at the left edge (closed) or the right edge (open). A tap, or a
 * horizontal drag longer than a set distance, calls changeState. changeState flips mState, tells
 * the listener, and starts a 300 ms slide. When the slide ends, the final gravity and drawables
 * are applied and touch input is accepted again. setState jumps to a state directly, with no
 * animation and no callback.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrofen.customer.R;

public class SwitchView extends LinearLayout {
	public static final String TAG = "SwitchView";
	private OnSwitchChangeListener mOnSwitchChangeListener;
	/**
	 * The only child view. Its resting spot comes from this layout's gravity, and during a change
	 * it is moved by a TranslateAnimation.
	 */
	ImageView mMaskImage;

	/**
	 * true means open. It starts false and is flipped as soon as the animation begins, not when it
	 * ends.
	 */
	boolean mState;
	private int mMaskImageWidht;
	private int mMaskImageHeight;
	/**
	 * The horizontal drag, in pixels, that a move must exceed from the ACTION_DOWN position before
	 * a swipe toggles the switch.
	 */
	private int mMoveDistances;
	/**
	 * Set while the slide animation runs. onTouchEvent and changeState both ignore input until
	 * onAnimationEnd clears it, so one change cannot overlap another.
	 */
	boolean mIsDisabledTouch;
	/**
	 * Cleared once a swipe has toggled the switch, so the ACTION_UP that follows is swallowed
	 * instead of becoming a click that would toggle it back.
	 */
	private boolean canTrigerClick = true;
	/**
	 * The X of the last ACTION_DOWN, in view coordinates, used as the origin for measuring swipe
	 * distance.
	 */
	private float x = -1;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public SwitchView(Context context) {
		super(context);
		initUI();
	}

	/**
	 * Sets the padded background and adds the wrap-content mask image as the only child. It also
	 * installs a click listener, so a plain tap toggles the switch through changeState.
	 */
	public void initUI() {
		setBackgroundResource(R.drawable.switch_button_background_open);
		int lPadding = getResources().getDimensionPixelSize(R.dimen.switch_view_padding);
		setPadding(lPadding, lPadding, lPadding, lPadding);
		mMaskImage = new ImageView(getContext());
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mMaskImage.setLayoutParams(params);
		mMaskImage.setImageResource(R.drawable.switch_button_mask_open);
		addView(mMaskImage);
		mMoveDistances = getResources().getDimensionPixelSize(R.dimen.switch_view_move_distance);
		mIsDisabledTouch = false;
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG , "onClickListener : trigger state chagne : lastState : " + mState );
				changeState();
			}
		});
	}
	
	public void setOnSwitchChangeListener ( OnSwitchChangeListener l ){
		mOnSwitchChangeListener = l ;
	}
	
	/**
	 * Sizes the view exactly, whatever the parent asks: width is twice the mask width plus padding
	 * on both sides, height is the mask height. For a 40 px mask and 3 px padding this gives 86 ×
	 * 40.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mborderWidth = getResources().getDrawable(R.drawable.switch_button_mask_open).getIntrinsicWidth();
		int mborderHeight =  getResources().getDrawable(R.drawable.switch_button_mask_open).getIntrinsicHeight();
		int pamdding = getResources().getDimensionPixelSize(R.dimen.switch_view_padding);
		super.onMeasure(MeasureSpec.makeMeasureSpec(mborderWidth * 2  + 2 * pamdding, MeasureSpec.EXACTLY) ,
				MeasureSpec.makeMeasureSpec(mborderHeight, MeasureSpec.EXACTLY));
	}

	public boolean isOpen() {
		return mState;
	}

	/**
	 * Applies a state immediately, with no animation and no listener call. Gravity pins the mask
	 * to the right when open and the left when closed. Only the background is swapped; the mask
	 * image resource is left as it is.
	 */
	public void setState(boolean next) {
		if (next) {
			mState = next;
			setGravity(Gravity.RIGHT);
			setBackgroundResource(R.drawable.switch_button_background_open);
		} else {
			mState = next;
			setGravity(Gravity.LEFT);
			setBackgroundResource(R.drawable.switch_button_background_close);
		}
	}

	/**
	 * Turns horizontal drags into toggles and lets other events reach the base class, which turns
	 * a down/up pair into a click. While an animation runs, every event is refused and a pending
	 * click is cancelled.
	 */
	public boolean onTouchEvent(android.view.MotionEvent event) {

		boolean result = false;
		if (mIsDisabledTouch) {
			canTrigerClick = false;
		} else {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (x != 0) {
					x = event.getX();
				}
				canTrigerClick = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: down at x=10 with a 20 px threshold. A move to x=31 is 21 px right, so
				// a closed switch opens. The opposite check below closes an open switch on a
				// leftward drag.
				if (event.getX() - x > mMoveDistances) {
					if (!mState) {
						changeState();
						canTrigerClick = false;
					}
				}
				if (x - event.getX() > mMoveDistances) {
					if (mState) {
						changeState();
						canTrigerClick = false;
					}
				}
				// Move events are always consumed here and never passed to the base class.
				return true;
			case MotionEvent.ACTION_UP:
				// A swipe already toggled the switch, so the up event is consumed and no click
				// fires.
				if (!canTrigerClick) {
					return true;
				}
			}
			// Down events, and up events with no swipe before them, go to the base class, which
			// dispatches the click listener on release.
			result = super.onTouchEvent(event);
		}
		return result;
	}

	/**
	 * Does nothing while an animation is running. Otherwise it locks input, starts the slide for
	 * the current state, flips mState, and reports the new value.
	 */
	final void changeState() {
		if (!mIsDisabledTouch) {
			mIsDisabledTouch = true;
			// The animation direction is chosen from the state before the flip, so this call must
			// come before mState changes.
			animForChangeState(mState);
			mState =  !mState;
			if ( mOnSwitchChangeListener != null ){
				// The listener receives the new state right away, while the slide is still in
				// progress.
				mOnSwitchChangeListener.onStateChange(mState);
			}
		}
	}

	private void animForChangeState(boolean currentState) {
		// Slides the mask across the free width. Example: an 86 px view with a 40 px mask and 3 px
		// padding gives 86 - 40 - 6 = 40 px of travel to the right.
		if (!currentState) {
			// left to right
			final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
					getWidth() - mMaskImage.getWidth() - 2 * getResources().getDimensionPixelSize(R.dimen.switch_view_padding), Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(300);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The animation is cleared before gravity moves the mask to its final spot, so
					// the translation and the new layout position are not applied together.
					mMaskImage.clearAnimation();
					setGravity(Gravity.RIGHT);
					setBackgroundResource(R.drawable.switch_button_background_open);
					mMaskImage.setImageResource(R.drawable.switch_button_mask_open);
					// This is the only place touch input is unlocked after a change.
					mIsDisabledTouch = false;
					Log.d(TAG, "left to right : onAnimationEnd : " + mState);
				}
			});
			mMaskImage.startAnimation(animation);
		} else {
			// right to left
			final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
					mMaskImage.getWidth() - getWidth() + 2 * getResources().getDimensionPixelSize(R.dimen.switch_view_padding),
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

			// This is the same distance as the other branch but negated, so the mask slides back
			// to the left edge over the same 300 ms.
			animation.setDuration(300);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mMaskImage.clearAnimation();
					setGravity(Gravity.LEFT);
					mIsDisabledTouch = false;
					setBackgroundResource(R.drawable.switch_button_background_close);
					mMaskImage.setImageResource(R.drawable.switch_button_mask_close);
					Log.d(TAG, "right to left : onAnimationEnd : " + mState);

				}
			});
			mMaskImage.startAnimation(animation);
		}

	}

	/**
	 * Called once per change from changeState, with the state the switch is moving to.
	 */
	public interface OnSwitchChangeListener {
		void onStateChange(boolean currentState);
	}

}
