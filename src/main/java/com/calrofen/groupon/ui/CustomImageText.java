/*
 * Compound view that inflates customview_image_and_text into itself and then drives its image,
 * caption, inner layout and count badge. Every constructor inflates first and then calls initUI,
 * so the cached child fields are set before any attribute or setter uses them. The
 * attribute-taking constructors read R.styleable.CustomImageText by index to seed caption, image
 * and orientation, and the two-argument one also reads color and size. After that, the public
 * setters act directly on the cached children, and network images go through the shared
 * ImageLoader instance.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.content.res.TypedArray;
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

/**
 * 图片在 文字的上面。可以设置图片或文字。但是调整大小和间距需要在代码中或者布局中修改
 */
public class CustomImageText extends LinearLayout {

    private ImageView  mImageView;

    // 底部的文字
    private TextView         mTextView;
    private LinearLayout   mLayout;
    // 数量图标
    private TextView          mNumberCircle;

    public CustomImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.customview_image_and_text, this, true);

        initUI();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageText);

        // 属性下标对应 R.styleable.CustomImageText 中的顺序
        CharSequence text = a.getText(5);
        if (text != null) mTextView.setText(text);
        Drawable imageResource = a.getDrawable(4);
        if (imageResource != null) mImageView.setImageDrawable(imageResource);
        // The color is applied only when the attribute is present.
        if (a.hasValue(0)) {
            int textColor = a.getColor(0, 0);
            mTextView.setTextColor(textColor);
        }
        // Index 7 is read as a plain float and applied in sp, so without the attribute the caption
        // is 11sp.
        float textSize = a.getFloat(7, 11);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Index 1 defaults to 0, which maps to HORIZONTAL; any other value, such as 1, gives
        // VERTICAL.
        int orientation = a.getInt(1, 0);

        mLayout.setOrientation(orientation == 0 ? HORIZONTAL : VERTICAL);

        a.recycle();

    }

    public CustomImageText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.customview_image_and_text, this, true);

        initUI();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageText);

        CharSequence text = a.getText(5);
        if (text != null)
            mTextView.setText(text);
        Drawable imageResource = a.getDrawable(4);
        if (imageResource != null)
            mImageView.setImageDrawable(imageResource);
        // Here the raw attribute value goes straight to setOrientation, and no color or size
        // attributes are read.
        int orientation = a.getInt(1, 0);

        mLayout.setOrientation(orientation);

        a.recycle();
    }

    public CustomImageText(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.customview_image_and_text, this, true);

        initUI();
    }

    /**
     * Looks up the children by id in the layout just inflated, so it must run after inflate.
     */
    private void initUI() {
        mLayout = (LinearLayout) findViewById(R.id.ui_i_t_layout);
        mTextView = (TextView) findViewById(R.id.bottom_text);
        mImageView = (ImageView) findViewById(R.id.top_image);
        mNumberCircle = (TextView) findViewById(R.id.ui_i_t_red_circle);
    }

    /**
     * Shows the badge only for a positive count: "5" is shown as is, "12" becomes "9+", and null,
     * "", "0" or "-3" set it GONE. A non-numeric string such as "abc" makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void setRedCircleNumber(String number) {
        int num = 0;
        if (number != null && !"".equals(number)) {
            num = Integer.valueOf(number);
        }
        if (num > 0) {
            mNumberCircle.setVisibility(View.VISIBLE);
            if (num < 10) {
                mNumberCircle.setText(number);
            } else {
                mNumberCircle.setText("9+");
            }
        } else {
            mNumberCircle.setVisibility(View.GONE);
        }
    }

    public void setImageResource(int id) {
        mImageView.setImageResource(id);
    }

    public void setImageResourceFromNetwork(String url, int defaultId) {
        ImageLoader.getInstance().displayImage(url, mImageView, defaultId);
    }

    /**
     * The cast requires the image's parent in the inflated layout to be a FrameLayout; w and h are
     * raw pixels.
     */
    public void setImageParams(int w, int h) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        lp.height = h;
        lp.width = w;
        mImageView.setLayoutParams(lp);
    }

    /**
     * Same FrameLayout requirement as setImageParams; margins are raw pixel values.
     */
    public void setTextMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
        mLayoutParams.topMargin = top;
        mLayoutParams.bottomMargin = bottom;
        mLayoutParams.leftMargin = left;
        mLayoutParams.rightMargin = right;
        mTextView.setLayoutParams(mLayoutParams);
    }

    /**
     * TextView.setTextSize(float) uses sp, the same unit the constructor applies.
     */
    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextGravity(int gravity) {
        mTextView.setGravity(gravity);
    }
}
