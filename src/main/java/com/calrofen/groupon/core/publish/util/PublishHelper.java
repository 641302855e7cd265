/*
 * Inserts a face into an EditText as the text "[name]" carrying an ImageSpan of the given
 * drawable. The stored text keeps the bracketed name while the box shows the picture. The face is
 * chosen by its index in FACE_NAMES.
 */
package com.calrofen.groupon.core.publish.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

/**
 * 发布文字里的表情：文字里存 "[名称]"，输入框里显示成表情图片。
 * 名称的顺序与编辑页表情格子的顺序一致。
 */
public class PublishHelper {

    /**
     * position in insertFace indexes this array; position 1 inserts "[微笑]".
     */
    public static final String[] FACE_NAMES = new String[] {
            "大笑", "微笑", "难过", "生气", "吃惊", "尴尬",
            "鄙视", "亲亲", "酷", "恶魔", "猪头", "熊猫"
    };

    private final Activity activity;

    public PublishHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在光标处（有选中文字时替换选中部分）插入第 position 个表情
     */
    public void insertFace(EditText editText, int iconRes, int position) {
        // An out-of-range position inserts nothing.
        if (position < 0 || position >= FACE_NAMES.length) {
            return;
        }
        String text = "[" + FACE_NAMES[position] + "]";
        SpannableString face = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(activity, iconRes);
        // Without a drawable, the bracketed name is still inserted as plain text.
        if (drawable != null) {
            // The icon is 1.2 times the text size; 40-pixel text gives a 48-pixel square.
            int size = (int) (editText.getTextSize() * 1.2f);
            drawable.setBounds(0, 0, size, size);
            face.setSpan(new ImageSpan(drawable), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable editable = editText.getText();
        // A selection value of -1, meaning there is no cursor, is clamped so the face goes at the
        // start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // min and max handle a selection made backwards, where start is greater than end.
        editable.replace(Math.min(start, end), Math.max(start, end), face);
    }
}
