/*
 * Shows an image scaled with FIT_CENTER and draws over it a crop frame of fixed aspect ratio, with
 * the area outside the frame shaded, optional thirds guide lines and four corner handles. Drawing
 * and touch handling both first recompute imageRect, the image's bounds on screen, from the image
 * matrix. They then call ensureFrame, which lays out frameRect only while frameReady is false.
 * setCropMode, setInitialFrameScale, a new drawable and size changes clear that flag, so the frame
 * is laid out again. Dragging inside the frame moves it, dragging a corner resizes it, and
 * getCroppedBitmap maps frameRect back to source pixels.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 裁剪图片的控件：图片居中显示，上面一个固定比例的裁剪框，拖动框内移动、拖动四角缩放；
 * 框外蒙一层半透明颜色。getCroppedBitmap按框的位置从原图裁出。
 */
public class CropImageView extends AppCompatImageView {

    /** 裁剪框的宽高比 */
    public enum CropMode {
        /**
         * Each mode holds the frame's width:height ratio as two integers; ensureFrame and
         * resizeFrame divide them as floats, so 16:9 gives about 1.78.
         */
        RATIO_1_1(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16),
        /** 9:5(封面图) */
        RADIO_9_5(9, 5);

        final int w;
        final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    /** 参考线/拖动点是否显示 */
    public enum ShowMode {
        SHOW_ALWAYS, NOT_SHOW
    }

    /** 旋转角度 */
    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Values of touchArea that record which part of the frame the current gesture grabbed on
     * ACTION_DOWN.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private CropMode cropMode = CropMode.RATIO_1_1;
    /**
     * Fraction of the image's width, or of its height if that limit is reached first, that the
     * initial frame spans.
     */
    private float initialFrameScale = 0.75f;
    private int overlayColor = 0xAA000000;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float handleSize;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;

    /** 图片在控件里显示的范围 */
    private final RectF imageRect = new RectF();
    /** 裁剪框 */
    private final RectF frameRect = new RectF();
    /**
     * False until ensureFrame has laid out frameRect for the current image, mode and size.
     */
    private boolean frameReady = false;
    private int touchArea = NONE;
    /**
     * Pointer position at the previous event, used to turn ACTION_MOVE into a delta for moveFrame.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(dp(1));
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(0xFFFFFFFF);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(dp(1) / 2f);
        handleSize = dp(8);
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /** 初始裁剪框占图片的比例(0.01~1) */
    public void setInitialFrameScale(float scale) {
        // Clamped to the range 0.01 to 1, so 1.5 becomes 1 and 0 becomes 0.01.
        initialFrameScale = Math.max(0.01f, Math.min(1f, scale));
        resetFrame();
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    public void setFrameStrokeWeightInDp(int weight) {
        framePaint.setStrokeWidth(dp(weight));
        invalidate();
    }

    public void setHandleSizeInDp(int size) {
        handleSize = dp(size);
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The new image has different bounds, so the frame is laid out again on the next draw.
        frameReady = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // imageRect depends on the view size, so the old frame position would no longer match the
        // image.
        resetFrame();
    }

    /**
     * 把图片顺时针转一个角度(裁剪框重新放到中间)
     */
    public void rotateImage(RotateDegrees degrees) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        // createBitmap with this matrix yields a new rotated bitmap. For 90 degrees, a 400x300
        // source becomes 300x400; the true flag filters the result.
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /**
     * 按裁剪框裁出的图片；没有图片时为null
     */
    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = getBitmap();
        // imageRect must be current, because the mapping below divides by its width and height.
        if (bitmap == null || !updateImageRect()) {
            return null;
        }
        ensureFrame();
        // These are the ratios of source pixels to on-screen pixels. A 1200 px wide bitmap shown
        // 400 px wide gives scaleX 3, so a frame 50 px right of the image's left edge starts at
        // source x 150.
        float scaleX = bitmap.getWidth() / imageRect.width();
        float scaleY = bitmap.getHeight() / imageRect.height();
        // Rounding can land just outside the bitmap, so the origin is clamped to 0 and the size to
        // what remains after it, keeping the region within the bitmap for createBitmap.
        int left = Math.max(0, Math.round((frameRect.left - imageRect.left) * scaleX));
        int top = Math.max(0, Math.round((frameRect.top - imageRect.top) * scaleY));
        int width = Math.min(bitmap.getWidth() - left, Math.round(frameRect.width() * scaleX));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frameRect.height() * scaleY));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private Bitmap getBitmap() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // Other drawables are rendered into a new ARGB_8888 bitmap at their intrinsic size; a
        // drawable without one yields null.
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return bitmap;
    }

    /** 由ImageView的显示矩阵算出图片在控件里的范围 */
    private boolean updateImageRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return false;
        }
        // Starts from the drawable's intrinsic bounds and maps them through the matrix ImageView
        // draws with. It then shifts by the padding, because that matrix places content inside the
        // padded area.
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    private void resetFrame() {
        frameReady = false;
        invalidate();
    }

    /** 裁剪框：按比例放在图片中间，大小为图片的initialFrameScale */
    private void ensureFrame() {
        if (frameReady) {
            return;
        }
        // Takes initialFrameScale of the image width and derives the height from the ratio,
        // capping the height instead if it is too tall. For a 400x300 image at 0.75, 16:9 gives
        // 300x168.75, while 9:16 first gives 300x533 and is then capped to 126.6x225.
        float ratio = cropMode.w / (float) cropMode.h;
        float w = imageRect.width() * initialFrameScale;
        float h = w / ratio;
        if (h > imageRect.height() * initialFrameScale) {
            h = imageRect.height() * initialFrameScale;
            w = h * ratio;
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        // The frame is centred on the image, not on the view, so padding or letterboxing does not
        // offset it.
        frameRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        frameReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageRect()) {
            return;
        }
        ensureFrame();
        overlayPaint.setColor(overlayColor);
        // Four bands cover the image outside the frame: full width above and below it, then left
        // and right beside it, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, overlayPaint);
        if (guideShowMode == ShowMode.SHOW_ALWAYS) {
            // Two vertical and two horizontal lines split the frame into thirds.
            float dx = frameRect.width() / 3, dy = frameRect.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frameRect.left + dx * i, frameRect.top, frameRect.left + dx * i, frameRect.bottom, guidePaint);
                canvas.drawLine(frameRect.left, frameRect.top + dy * i, frameRect.right, frameRect.top + dy * i, guidePaint);
            }
        }
        canvas.drawRect(frameRect, framePaint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            canvas.drawCircle(frameRect.left, frameRect.top, handleSize, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.top, handleSize, handlePaint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, handleSize, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, handleSize, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image or no size there is no frame to hit, so the event is not consumed.
        if (!updateImageRect()) {
            return false;
        }
        ensureFrame();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = areaAt(x, y);
                lastX = x;
                lastY = y;
                // Returning false when the press misses the frame means this view does not receive
                // the rest of that gesture.
                return touchArea != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != NONE) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = NONE;
                return true;
            default:
                return false;
        }
    }

    private int areaAt(float x, float y) {
        // The hit radius is twice the handle size but at least 24dp, so small handles still have a
        // usable target.
        float r = Math.max(handleSize * 2, dp(24));
        // Corners are tested before the interior, so a press near a corner resizes the frame
        // rather than moving it.
        if (near(x, y, frameRect.left, frameRect.top, r)) return LEFT_TOP;
        if (near(x, y, frameRect.right, frameRect.top, r)) return RIGHT_TOP;
        if (near(x, y, frameRect.left, frameRect.bottom, r)) return LEFT_BOTTOM;
        if (near(x, y, frameRect.right, frameRect.bottom, r)) return RIGHT_BOTTOM;
        if (frameRect.contains(x, y)) return MOVE;
        return NONE;
    }

    private static boolean near(float x, float y, float px, float py, float r) {
        return (x - px) * (x - px) + (y - py) * (y - py) <= r * r;
    }

    private void moveFrame(float dx, float dy) {
        // Each delta is clamped so the frame stays within imageRect. With the frame 10 px from the
        // image's left edge, a dx of -25 becomes -10.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /** 拖动一个角缩放，对角不动，保持比例，不超出图片 */
    private void resizeFrame(float x, float y) {
        float ratio = cropMode.w / (float) cropMode.h;
        // The corner opposite the dragged one stays fixed. maxW and maxH are the room from that
        // corner to the image edge on the dragged side.
        float fixedX = (touchArea == LEFT_TOP || touchArea == LEFT_BOTTOM) ? frameRect.right : frameRect.left;
        float fixedY = (touchArea == LEFT_TOP || touchArea == RIGHT_TOP) ? frameRect.bottom : frameRect.top;
        float maxW = (touchArea == LEFT_TOP || touchArea == LEFT_BOTTOM) ? fixedX - imageRect.left : imageRect.right - fixedX;
        float maxH = (touchArea == LEFT_TOP || touchArea == RIGHT_TOP) ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        // Width follows the pointer's horizontal distance from the fixed corner. If the vertical
        // distance is larger, height follows it instead. For example, fixed at (100,100), ratio 1,
        // pointer at (260,300): w is 160, then h becomes 200 and w 200.
        float w = Math.abs(x - fixedX);
        float h = w / ratio;
        if (Math.abs(y - fixedY) > h) {
            h = Math.abs(y - fixedY);
            w = h * ratio;
        }
        // The minimum width of four handle sizes is applied first. The image limits below come
        // after it, so near an edge the frame stays inside the image even if that makes it smaller
        // than this minimum.
        float min = handleSize * 4;
        if (w < min) {
            w = min;
            h = w / ratio;
        }
        if (w > maxW) {
            w = maxW;
            h = w / ratio;
        }
        if (h > maxH) {
            h = maxH;
            w = h * ratio;
        }
        // When a left or top corner is dragged, the frame extends back from the fixed corner;
        // otherwise it grows forward from it.
        float left = (touchArea == LEFT_TOP || touchArea == LEFT_BOTTOM) ? fixedX - w : fixedX;
        float top = (touchArea == LEFT_TOP || touchArea == RIGHT_TOP) ? fixedY - h : fixedY;
        frameRect.set(left, top, left + w, top + h);
    }
}
