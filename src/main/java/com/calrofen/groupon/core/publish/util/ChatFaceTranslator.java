/*
 * Replaces face names in text with image spans and hands back names for the input box. The
 * constructor pairs the two arrays into a name-to-path map. translate searches the text for every
 * occurrence of each mapped name and covers it with a square bitmap of FACE_SIZE_DP. loadFace
 * reads those bitmaps from the assets "default/" folder and caches them per path, so each image is
 * decoded at most once per translator.
 */
package com.calrofen.groupon.core.publish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情转换：文字里的表情名（如 [微笑]，来自 assets/info.plist）与 assets/default/ 下表情图片之间的转换。
 * paths 与 names 按下标一一对应，数组中可以有 null（表情页最后的空位）。
 */
public class ChatFaceTranslator {

    // 表情显示大小（dp）
    private static final int FACE_SIZE_DP = 20;

    private final Context context;
    private final Map<String, String> faces = new HashMap<String, String>();
    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private final String[] names;

    public ChatFaceTranslator(Context context, String[] paths, String[] names) {
        // The application context is kept when there is one, so the long-lived bitmap cache does
        // not hold a shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.names = names;
        if (paths != null && names != null) {
            // Iteration stops at the shorter array, entries with a null on either side are
            // skipped, and for a repeated name the later path wins.
            for (int i = 0; i < names.length && i < paths.length; i++) {
                if (names[i] != null && paths[i] != null) {
                    faces.put(names[i], paths[i]);
                }
            }
        }
    }

    /**
     * 把文字中的表情名换成表情图片
     */
    public CharSequence translate(String text) {
        // Null or empty text, or an empty map, returns the input unchanged, with null turned into
        // "".
        if (TextUtils.isEmpty(text) || faces.isEmpty()) {
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        // Converts dp to pixels with rounding: at density 3.0 it gives 20 × 3 + 0.5 = 60.5, which
        // truncates to 60.
        int size = (int) (FACE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        for (Map.Entry<String, String> face : faces.entrySet()) {
            String name = face.getKey();
            int start = text.indexOf(name);
            while (start != -1) {
                Bitmap bitmap = loadFace(face.getValue());
                // If the image could not be loaded, that occurrence stays plain text.
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start,
                            start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Resuming after the end of the match finds each non-overlapping occurrence of
                // this name.
                start = text.indexOf(name, start + name.length());
            }
        }
        return spannable;
    }

    /**
     * 表情插入输入框时用的文字
     */
    public String convert(String name) {
        // Null becomes "", so callers can always insert the result.
        return name == null ? "" : name;
    }

    /**
     * 同上；name 为空时按位置取表情名
     */
    public String convert(String name, int pos) {
        // pos is used only when name is null; an out-of-range pos or a missing names array yields
        // "".
        if (name == null && names != null && pos >= 0 && pos < names.length) {
            name = names[pos];
        }
        return convert(name);
    }

    private Bitmap loadFace(String path) {
        // containsKey is checked rather than testing get for null, so a path that failed once is
        // not reopened.
        if (bitmaps.containsKey(path)) {
            return bitmaps.get(path);
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("default/" + path);
            // Gives null when the stream is not a decodable image; that null is cached just like a
            // failed open.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        bitmaps.put(path, bitmap);
        return bitmap;
    }
}
