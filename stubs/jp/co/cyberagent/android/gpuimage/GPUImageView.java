/*
 * Stand-in for GPUImage's GPUImageView: shows a picture through a filter. GPU filters are not
 * rebuilt, so the picture shows unfiltered (fit into the view, centred); capture() applies a
 * colour-matrix filter's matrix to the picture's pixels on the CPU, and the base filter (ah) leaves it as it is.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

    /** The picture as drawn through the filter: a colour-matrix filter's matrix applied to each pixel. */
    public Bitmap capture() throws InterruptedException {
        if (!(filter instanceof GPUImageColorMatrixFilter)) {
            return image;
        }
        float[] m = ((GPUImageColorMatrixFilter) filter).colorMatrix;
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int[] in = {Color.red(p), Color.green(p), Color.blue(p), Color.alpha(p)};
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float v = m[row * 4] * in[0] + m[row * 4 + 1] * in[1] + m[row * 4 + 2] * in[2] + m[row * 4 + 3] * in[3];
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[i] = Color.argb(out[3], out[0], out[1], out[2]);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
