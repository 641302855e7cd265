/*
 * An ImageView that draws its image clipped to the shape of a nine-patch mask given by a layout
 * attribute. onDraw renders the current drawable into an offscreen ARGB bitmap at view size,
 * renders the mask into a second bitmap of the same size, and composites the mask onto the image
 * with DST_IN. The composite is held through a WeakReference and the mask is kept as a field, so
 * later draws reuse both until invalidate drops them. The single-argument constructor leaves
 * maskDrawable null, and then the image is drawn unmasked.
 */
package com.calrofen.groupon.core.user.mychat.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrofen.customer.R;

import java.lang.ref.WeakReference;

/**
 * 使用九宫格图片作为遮罩绘制图片
 */
public class MyChatImageView extends ImageView {

    /**
     * DST_IN keeps the destination (image) pixels scaled by the source (mask) alpha, so
     * transparent mask areas erase the image.
     */
    private static final Xfermode DST_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Drawable maskDrawable;
    /**
     * Weak, so the composite can be collected under memory pressure; onDraw rebuilds it whenever
     * get() returns null or the bitmap was recycled.
     */
    private WeakReference<Bitmap> cachedBitmap;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private Bitmap maskBitmap;

    public MyChatImageView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public MyChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttributes(context, attrs);
    }

    public MyChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyChatImageView);
        // Index 0 is the first attribute of the MyChatImageView styleable; onDraw casts it to
        // NinePatchDrawable, so any other drawable type throws ClassCastException there.
        maskDrawable = a.getDrawable(0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap cached = cachedBitmap == null ? null : cachedBitmap.get();
        if (null == cached || cached.isRecycled()) {
            final Drawable drawable = getDrawable();
            if (null != drawable) {

                viewWidth = getWidth();
                viewHeight = getHeight();
                if (viewWidth < 0)
                    viewWidth = getWidth();
                if (viewHeight < 0)
                    viewHeight = getHeight();

                // createBitmap throws if width or height is zero, so this path needs the view laid
                // out with a non-zero size.
                cached = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                //原图画布
                final Canvas canvas2 = new Canvas(cached);
                // The drawable is stretched to the full view size; because super.onDraw is never
                // called, the ImageView scale type and image matrix are not applied.
                drawable.setBounds(0, 0, viewWidth, viewHeight);
                drawable.draw(canvas2);

                //遮罩画布
                if (null == maskBitmap || maskBitmap.isRecycled()) {

                    // The mask is built only when missing and keeps the size of its first build
                    // until invalidate recycles it, so a resized view needs an invalidate to
                    // regenerate it.
                    final NinePatchDrawable npd = (NinePatchDrawable) maskDrawable;
                    if (null != npd) {
                        npd.setBounds(0, 0, viewWidth, viewHeight);
                        maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                        final Canvas canvas3 = new Canvas(maskBitmap);
                        npd.draw(canvas3);
                    } else {
                        maskBitmap = null;
                    }
                }

                // reset clears state left from an earlier draw before DST_IN is set; filtering is
                // off because the mask is drawn 1:1 at the origin.
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(DST_IN_XFERMODE);
                //绘制遮罩
                if (maskBitmap != null) {
                    // Drawn with DST_IN onto canvas2, so cached itself now holds the masked
                    // result.
                    canvas2.drawBitmap(maskBitmap, 0, 0, paint);
                }

                cachedBitmap = new WeakReference<Bitmap>(cached);
            }
        }
        if (cached != null) {
            // The xfermode must be cleared here, or the final draw onto the view canvas would
            // apply DST_IN again.
            paint.setXfermode(null);
            canvas.drawBitmap(cached, 0f, 0f, paint);
        }
    }

    /**
     * Same mask construction as in onDraw, but returns a fresh bitmap instead of storing it in the
     * field.
     */
    private Bitmap createMaskBitmap() {
        final NinePatchDrawable npd = (NinePatchDrawable) maskDrawable;
        if (null != npd) {
            npd.setBounds(0, 0, viewWidth, viewHeight);
            final Bitmap maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas3 = new Canvas(maskBitmap);
            npd.draw(canvas3);
            return maskBitmap;
        } else {
            return null;
        }
    }

    @Override
    public void invalidate() {
        // Dropping the reference forces onDraw to rebuild the composite, and the mask is recycled
        // too, so both follow the current drawable and size.
        cachedBitmap = null;
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        super.invalidate();
    }
}
