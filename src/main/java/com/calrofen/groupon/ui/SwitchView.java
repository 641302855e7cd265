/*
 * Draws an on/off toggle: a padded background with a mask image that slides between the left and
 * right edges. A tap, or a horizontal drag longer than a set distance, calls changeState.
 * changeState flips the state, tells the listener at once and starts a 300 ms slide. Touch stays
 * blocked until the slide ends, when gravity, background and mask image are switched to the new
 * side. setState instead jumps straight to a side, with no animation and no listener call.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.util.AttributeSet;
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

    ImageView mMaskImage;
    /**
     * True while a slide animation runs. It blocks touch handling and further toggles until
     * onAnimationEnd clears it.
     */
    boolean mIsDisabledTouch;
    /**
     * Cleared once a drag has toggled, so the following ACTION_UP does not also fire a click.
     */
    private boolean canTrigerClick = true;
    /**
     * Horizontal drag, in pixels, needed before a move toggles the switch.
     */
    private int mMoveDistances;
    private OnSwitchChangeListener mOnSwitchChangeListener;
    private boolean mState;
    /**
     * X of the last ACTION_DOWN, used as the origin for measuring drags.
     */
    private float x = -1;
    private int mMaskImageWidht;
    private int mMaskImageHeight;

    public SwitchView(Context context) {
        super(context);
        initUI();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    /**
     * Builds the single mask child, reads the padding and drag distance from dimens, and wires
     * taps to changeState. mState starts false.
     */
    public void initUI() {

        setBackgroundResource(R.drawable.switch_button_background_open);
        int padding = getResources().getDimensionPixelSize(R.dimen.switch_view_padding);
        setPadding(padding, padding, padding, padding);
        mMaskImage = new ImageView(getContext());
        mMaskImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMaskImage.setImageResource(R.drawable.switch_button_mask_open);
        addView(mMaskImage);
        mMoveDistances = getResources().getDimensionPixelSize(R.dimen.switch_view_move_distance);
        mIsDisabledTouch = false;
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeState();
            }
        });
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.mOnSwitchChangeListener = onSwitchChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes from the open mask drawable, not from the incoming specs. Width holds two
        // mask widths plus padding on both sides, so a 30 px mask with 4 px padding gives 68 px.
        // Height equals the mask height.
        int width = getResources().getDrawable(R.drawable.switch_button_mask_open).getIntrinsicWidth();
        int height = getResources().getDrawable(R.drawable.switch_button_mask_open).getIntrinsicHeight();
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                        width * 2 + getResources().getDimensionPixelSize(R.dimen.switch_view_padding) * 2,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

    public boolean isOpen() {
        return mState;
    }

    /**
     * Moves the mask at once by gravity and swaps the background. No animation runs and the
     * listener is not called.
     */
    public void setState(boolean open) {
        if (open) {
            this.mState = open;
            setGravity(Gravity.RIGHT);
            setBackgroundResource(R.drawable.switch_button_background_open);
        } else {
            this.mState = open;
            setGravity(Gravity.LEFT);
            setBackgroundResource(R.drawable.switch_button_background_close);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // During an animation all touch is refused, and canTrigerClick is cleared so no click
        // fires.
        if (mIsDisabledTouch) {
            canTrigerClick = false;
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (x != 0) {
                x = event.getX();
            }
            canTrigerClick = true;
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag right past mMoveDistances opens a closed switch, and a drag left closes an
            // open one. After one toggle mIsDisabledTouch is set, so the rest of the gesture is
            // refused until the slide finishes.
            if ((event.getX() - x > mMoveDistances) && !mState) {
                changeState();
                canTrigerClick = false;
            }
            if ((x - event.getX() > mMoveDistances) && mState) {
                changeState();
                canTrigerClick = false;
            }
            return true;
        // Unless a drag already toggled, the up goes to super, which performs the click that calls
        // changeState().
        case MotionEvent.ACTION_UP:
            if (!canTrigerClick) {
                return true;
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    final void changeState() {

        if (mIsDisabledTouch) {
            return;
        }
        // Set before the animation starts, so taps and drags during the slide are ignored. Each
        // onAnimationEnd clears it.
        mIsDisabledTouch = true;
        // Gets the old state, so the slide direction follows the side the mask is leaving.
        animForChangeState(mState);
        mState = mState ? false : true;
        if (mOnSwitchChangeListener != null) {
            // The listener hears the new state when the slide starts, not when it ends.
            mOnSwitchChangeListener.onStateChange(mState);
        }
    }

    private void animForChangeState(boolean state) {
        if (state == false) {
            // Slides right by the free track: view width minus mask width minus both paddings. For
            // example, 100 - 40 - 2*5 = 50 px.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, getWidth() - mMaskImage.getWidth() - getResources().getDimensionPixelSize(R.dimen.switch_view_padding) * 2,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation and setting right gravity together keep the mask at
                    // its end position through layout rather than through translation.
                    mMaskImage.clearAnimation();
                    setGravity(Gravity.RIGHT);
                    setBackgroundResource(R.drawable.switch_button_background_open);
                    mMaskImage.setImageResource(R.drawable.switch_button_mask_open);
                    mIsDisabledTouch = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMaskImage.startAnimation(animation);
        } else {
            // Same distance as the opening slide, negated, so the mask moves left.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, mMaskImage.getWidth() - getWidth() + getResources().getDimensionPixelSize(R.dimen.switch_view_padding) * 2,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mMaskImage.clearAnimation();
                    setGravity(Gravity.LEFT);
                    mIsDisabledTouch = false;
                    setBackgroundResource(R.drawable.switch_button_background_close);
                    mMaskImage.setImageResource(R.drawable.switch_button_mask_close);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMaskImage.startAnimation(animation);
        }
    }


    public interface OnSwitchChangeListener {
        public void onStateChange(boolean open);
    }

}
