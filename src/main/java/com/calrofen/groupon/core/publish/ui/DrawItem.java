/*
 * Stores a sticker bitmap with a center point and scale; getBounds, contains and draw all place
 * the scaled bitmap centered on that point, so hit tests match what is drawn.
 */
package com.calrofen.groupon.core.publish.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 图片上的一张贴纸：位图和它在图片上的位置（中心点）与缩放。
 */
public class DrawItem {

    public final Bitmap bitmap;
    public float centerX;
    public float centerY;
    public float scale = 1f;

    public DrawItem(Bitmap bitmap, float centerX, float centerY) {
        this.bitmap = bitmap;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /** 当前占的区域 */
    public RectF getBounds() {
        // Half the scaled size on each side: a 100x60 bitmap at scale 2 centered at (300, 200)
        // covers (200, 140) to (400, 260).
        float w = bitmap.getWidth() * scale / 2f;
        float h = bitmap.getHeight() * scale / 2f;
        return new RectF(centerX - w, centerY - h, centerX + w, centerY + h);
    }

    public boolean contains(float x, float y) {
        return getBounds().contains(x, y);
    }

    public void moveBy(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    public void draw(Canvas canvas) {
        // A null or recycled bitmap is skipped instead of drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // Scaling comes before translating so the offset puts the scaled bitmap's top-left corner
        // at the bounds' top-left.
        matrix.postScale(scale, scale);
        matrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f, centerY - bitmap.getHeight() * scale / 2f);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
