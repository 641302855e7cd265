/*
 * A row view built from an inflated layout, with an optional leading icon, a main title, an
 * optional second title, an optional right arrow and a right-side slot that holds one
 * caller-supplied view. The XML constructor reads the CustomLinearItem styleable by index to set
 * the starting state, and the setters change the same child views later. The arrow's visibility
 * decides whether the XML arrow image is applied and which right margin the slot gets. It should
 * therefore be settled before either of those is applied.
 */
package com.calrofen.customer.ui;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrofen.customer.R;

public class CustomLinearItem extends LinearLayout {
    private TextView mTitleView, mSecondTitleView;
    private ImageView mIconView, mRightArrowView;
    private FrameLayout mRightAreaContainer;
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

        //icon
        Drawable icon = a.getDrawable(0);
        // With no icon attribute the icon view is hidden, so it takes no space in the row.
        if (icon == null) {
            mIconView.setVisibility(View.GONE);
        } else {
            mIconView.setVisibility(View.VISIBLE);
            mIconView.setImageDrawable(icon);
        }

        // main title
        CharSequence title = a.getString(1);
        mTitleView.setText(title);

        // The default of 18 sp applies whenever the attribute is missing.
        float textSize = a.getFloat(6, 18);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // A color value of 0 counts as unset, so the layout's title color stays; a fully
        // transparent color given in XML is therefore ignored too.
        int titleColor = a.getColor(5, 0);
        if (titleColor != 0) {
            mTitleView.setTextColor(titleColor);
        }

        // second title
        CharSequence secondTitle = a.getString(2);
        if (secondTitle != null) {
            mSecondTitleView.setText(secondTitle);
            mSecondTitleView.setVisibility(View.VISIBLE);
        } else {
            mSecondTitleView.setVisibility(View.GONE);

        }

        // right arrow
        boolean hasRightArrow = a.getBoolean(3, false);
        if (mRightArrowView != null) {
            if (hasRightArrow) {
                mRightArrowView.setVisibility(View.VISIBLE);
            } else {
                mRightArrowView.setVisibility(View.GONE);
            }
        }

        // This is read after the arrow's visibility is decided, because the custom arrow image is
        // applied only when the arrow is shown; otherwise the layout's own image is kept.
        Drawable arrowDrawable = a.getDrawable(4);
        if (mRightArrowView != null && mRightArrowView.getVisibility() == View.VISIBLE && arrowDrawable != null) {
            mRightArrowView.setImageDrawable(arrowDrawable);
        }
        a.recycle();

    }

    public void setImageIcon(Drawable icon) {
        mIconView.setImageDrawable(icon);
    }

    public void setTitle(CharSequence title, boolean showLine) {
        // A null title leaves the text and its strike-through state unchanged, but the
        // second-title check below still runs.
        if (title != null) {
            if (showLine) {
                // Adds strike-through to the existing paint flags; showLine false clears it.
                mTitleView.getPaint().setFlags(mTitleView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTitleView.getPaint().setStrikeThruText(true);
                mTitleView.getPaint().setStrokeWidth(32);
            } else {
                mTitleView.getPaint().setStrikeThruText(false);
            }
            mTitleView.setText(title);
        }

        // Hides a second title that is visible but empty, so the row keeps no blank space for it.
        if (mSecondTitleView != null && mSecondTitleView.getVisibility() != View.GONE && (mSecondTitleView.getText() == null || mSecondTitleView.getText().length() < 1)) {
            mSecondTitleView.setVisibility(View.GONE);
        }
    }

    public void setTitleSize(int size) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSecondTitle(String title) {
        // Null leaves the second title as it is instead of clearing it.
        if (mSecondTitleView != null && title != null) {
            mSecondTitleView.setVisibility(View.VISIBLE);
            mSecondTitleView.setText(title);
        }
    }

    public void setTitleColor(int colorId) {
        mTitleView.setTextColor(colorId);
    }

    public void setHasRightArrow(boolean flag) {
        if (flag) {
            mRightArrowView.setVisibility(View.VISIBLE);
        } else {
            mRightArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the slot first, so it holds at most one view and passing null just clears it. A view
     * that already has a parent is not added, and the slot is left empty. The right margin is
     * chosen from the arrow's visibility at this moment, so a later setHasRightArrow call does not
     * update it.
     */
    public void addViewInRightArea(View view) {
        if (mRightAreaContainer != null) {
            mRightAreaContainer.removeAllViews();

            if (view != null) {
                if (view.getParent() == null) {
                    FrameLayout.LayoutParams params = null;
                    // Params of any other type are replaced with wrap-content FrameLayout params
                    // so the view can lay out inside the frame; existing FrameLayout params are
                    // kept.
                    if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                    }
                    if (mRightArrowView.getVisibility() == View.VISIBLE) {
                        // The cast needs the slot's parent in the layout to be a RelativeLayout;
                        // the dimen margin keeps the added view clear of the visible arrow.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRightAreaContainer.getLayoutParams();
                        if (lp != null) {
                            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.custom_linear_item_right_container_right_margin);
                            mRightAreaContainer.setLayoutParams(lp);
                        }
                    } else {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRightAreaContainer.getLayoutParams();
                        if (lp != null) {
                            lp.rightMargin = 0;
                            mRightAreaContainer.setLayoutParams(lp);
                        }
                    }
                    mRightAreaContainer.addView(view);
                }
            }
        }
    }

    private void initUI() {
        mInflater.inflate(R.layout.customview_linearitem, this, true);
        mIconView = (ImageView) findViewById(R.id.item_icon);
        mTitleView = (TextView) findViewById(R.id.contentText);
        mRightArrowView = (ImageView) findViewById(R.id.customArrowIcon);
        mRightAreaContainer = (FrameLayout) findViewById(R.id.right_area_container);
        mSecondTitleView = (TextView) findViewById(R.id.contentTextSecond);
    }

    public String getMainTitle() {
        String title = mTitleView.getText().toString();
        return title;
    }
}
