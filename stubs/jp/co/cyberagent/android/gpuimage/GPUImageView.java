/*
 * Stand-in for GPUImage's GPUImageView: shows a picture through a filter. GPU filters are not
 * rebuilt, so the picture shows unfiltered (fit into the view, centred); the filter set is ignored.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {

    private final ImageView imageView;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** setFilter(filter) */
    public void a(ah filter) {
    }

    /** The picture to show. */
    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
