/*
 * Reads an image file and writes it as JPEG, shrinking it to at most MAX_SIDE on its longer side
 * unless keepSize is set. It first reads only the bounds to choose a power-of-two sample size. It
 * then decodes at that size and scales the rest of the way exactly.
 */
package com.calrofen.groupon.core.publish;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrofen.groupon.common.f.PathUtil;

/**
 * 上传前压缩图片：按长边不超过 MAX_SIDE 采样缩小，存成 JPEG。
 */
public final class ImageCompressor {

    /** 普通压缩的长边上限 */
    public static final int MAX_SIDE = 1280;

    private ImageCompressor() {
    }

    /**
     * @param outPath     压缩后的文件路径
     * @param keepSize    true 时不缩小尺寸，只按高质量重新编码
     * @param srcPath     原图路径（可带 file:// 前缀）
     * @return 压缩后的文件路径
     */
    public static String compress(String outPath, boolean keepSize, String srcPath) throws IOException {
        String path = PathUtil.getFilePath(srcPath);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A non-positive size means the file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("cannot decode image: " + srcPath);
        }
        int sample = 1;
        if (!keepSize) {
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            // Doubles the sample while the halved size still reaches MAX_SIDE. For a 4000 px
            // image, 4000/2 = 2000 ≥ 1280 gives 2, then 4000/4 = 1000 stops, so decoding yields
            // about 2000 px.
            while (side / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + srcPath);
        }
        if (!keepSize) {
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (side > MAX_SIDE) {
                // Continuing the example, 1280/2000 = 0.64 scales the image to 1280 px; max(1, …)
                // keeps a very thin side from rounding to 0.
                float scale = MAX_SIDE / (float) side;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap may return the same object, which must not be recycled while
                // it is still in use.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
        }
        File out = new File(outPath);
        if (out.getParentFile() != null && !out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(out);
        try {
            // Quality is 95 when keeping the size and 80 otherwise.
            bitmap.compress(Bitmap.CompressFormat.JPEG, keepSize ? 95 : 80, os);
        } finally {
            os.close();
            // The bitmap is freed after writing, whether or not the write succeeded.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
