/*
 * Stand-in for GPUImage's GPUImageView: shows a picture through a filter. GPU filters are not
 * rebuilt, so the picture shows unfiltered (fit into the view, centred); the filter set is kept but not applied.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {

    private final ImageView imageView;
    private ah filter;
    private Bitmap image;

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
        this.filter = filter;
    }

    /** The filter set. */
    public ah getFilter() {
        return filter;
    }

    /** The picture to show. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /** The picture as drawn through the filter: here the picture itself. */
    public Bitmap capture() throws InterruptedException {
        return image;
    }
}
