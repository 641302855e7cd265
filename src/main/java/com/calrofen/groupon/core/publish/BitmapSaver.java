/*
 * Writes a Bitmap to the given path, creating missing parent folders first, and returns the
 * absolute path of the written file.
 */
package com.calrofen.groupon.core.publish;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.graphics.Bitmap;

/**
 * 把图片存成文件：以 .png 结尾的存 PNG（贴纸要保留透明），其他存 JPEG。
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /**
     * @return 保存后的文件路径
     */
    public static String save(String path, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save: " + path);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // The extension check ignores case, so "a.PNG" is also saved as PNG at quality 100.
        // Anything else, such as "a.jpg" or no extension, becomes JPEG at quality 90.
        boolean png = path.toLowerCase().endsWith(".png");
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out)) {
                throw new IOException("cannot encode " + path);
            }
        } finally {
            // The stream is closed even when encoding fails and the IOException propagates.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
