/*
 * ImageView that takes the full width it is offered and sets its height from the drawable's aspect
 * ratio, using the standard measurement when there is no drawable.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FoodNotesImageView extends ImageView {
    public FoodNotesImageView(Context context) {
        super(context);
    }

    public FoodNotesImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoodNotesImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = this.getDrawable();
        int width;
        if (drawable != null) {
            // The width mode is not checked, so the size in the spec is used as is, whether exact,
            // at most or unspecified.
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is width times intrinsic height over intrinsic width, rounded up: width 1080
            // with a 400x300 drawable gives ceil(810.0) = 810, and width 1000 with 3x2 gives
            // ceil(666.67) = 667.
            int height = (int) Math.ceil((double) ((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable
                    .getIntrinsicWidth()));
            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
