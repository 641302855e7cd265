/*
 * Resizes its measured box to the bitmap's aspect ratio, keeping the measured width for landscape
 * or square bitmaps and the measured height for portrait ones.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitImageView extends ImageView{

    public FitImageView(Context context) {
        super(context);
    }
    
    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();

        // With no drawable, the size from super stands.
        if(drawable !=null){
            int nWidth = getMeasuredWidth();
            int nHight = getMeasuredHeight();
            float fBitmapWidth = drawable.getBitmap().getWidth();
            float fBitmapHeight = drawable.getBitmap().getHeight();
            // For example, measured width 300 with a 400x200 bitmap gives height 300*0.5=150, and
            // a 200x400 bitmap with measured height 300 gives width 150; results are truncated to
            // int.
            if (fBitmapWidth >= fBitmapHeight) { // 横向图
                nHight = (int) (nWidth * (fBitmapHeight / fBitmapWidth));
            } else {
                nWidth = (int) (nHight * (fBitmapWidth / fBitmapHeight));
            }
            
            setMeasuredDimension(nWidth, nHight);
        }
    }
}
