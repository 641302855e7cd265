/*
 * Builds a square editing view whose side is the screen width, forced by onMeasure whatever the
 * parent asks. The overlay image view fills that square with center-cropped content, and an
 * invisible 1x1 view is added after it. setImagePath decodes a downsampled bitmap into
 * originalBitmap and the overlay, and the inner ImageRenderer reads that same field for filtering,
 * so clearImage also makes filtered output unavailable.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrofen.groupon.common.bean.publish.EditorTags;
import com.calrofen.groupon.common.f.PathUtil;
import com.calrofen.groupon.core.publish.LabelView;
import com.calrofen.groupon.core.publish.MyImageViewDrawableOverlay;
import com.calrofen.groupon.core.publish.adapter.FilterAdapter;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 编辑中的一张图片（屏幕宽的正方形）：底图和贴纸（imageView）、文字标签组（editorFrames，
 * 与 editorTags / tagUrls 一一对应）、地点标签（labelViews，新标签放在 labelAnchor 处）。
 * imageRenderer 给出底图和加了滤镜的图。
 */
public class PreImageView extends RelativeLayout {

    /** 底图和滤镜；滤镜交给 GPUImage（gpuImageView）处理 */
    public class ImageRenderer {
        public final GPUImageView gpuImageView = new GPUImageView(getContext());

        public Bitmap getImage() {
            return originalBitmap;
        }

        public void setFilter(int filter) {
            gpuImageView.a(FilterAdapter.createFilter(filter));
        }

        public Bitmap getFilteredBitmap() throws InterruptedException {
            // With no image loaded this throws instead of returning, so callers must handle a
            // cleared view through the InterruptedException.
            if (originalBitmap == null) {
                throw new InterruptedException("no image");
            }
            // originalBitmap is set again on each call so the capture uses whatever image was
            // loaded last.
            gpuImageView.setImage(originalBitmap);
            return gpuImageView.capture();
        }
    }

    public final List<DrawItem> stickers = new ArrayList<>();
    public final ImageRenderer imageRenderer = new ImageRenderer();
    public ArrayList<PublishEditorFrameLayout> editorFrames = new ArrayList<>();
    public ArrayList<EditorTags> editorTags = new ArrayList<>();
    public ArrayList<ArrayList<String>> tagUrls = new ArrayList<>();
    public int offsetX;
    public int offsetY;
    public final MyImageViewDrawableOverlay imageView;
    public Bitmap originalBitmap;
    public final List<LabelView> labelViews = new ArrayList<>();
    public final View labelAnchor;
    private int index;
    private final int size;

    public PreImageView(Context context) {
        super(context);
        // Screen width in pixels, fixed at construction; it sets both sides of the view and the
        // decode target.
        size = context.getResources().getDisplayMetrics().widthPixels;
        imageView = new MyImageViewDrawableOverlay(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(size, size));
        labelAnchor = new View(context);
        labelAnchor.setVisibility(View.INVISIBLE);
        // Added after the image view so it sits above it; with no layout rules it stays at the
        // top-left corner.
        addView(labelAnchor, new LayoutParams(1, 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** 读入图片（按屏幕宽采样） */
    public void setImagePath(String path) {
        String file = PathUtil.getFilePath(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bounds);
        int sample = 1;
        // Doubles the sample while both halved sides still reach the screen width: a 4000x3000
        // photo on a 1080 px screen stops at 2, decoding 2000x1500, while a smaller or unreadable
        // image decodes at 1.
        while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        // If decoding fails, the previous bitmap and display stay in place.
        if (bitmap != null) {
            originalBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        }
    }

    /** 去掉图片（贴纸和标签留着） */
    public void clearImage() {
        // The view drops the bitmap before it is recycled, so it never draws a recycled bitmap;
        // afterwards getImage returns null and getFilteredBitmap throws.
        imageView.setImageBitmap(null);
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        originalBitmap = null;
    }
}
