/*
 * Builds a label chip in code: a round dot followed by single-line white text on a rounded,
 * translucent background. init creates the child views once, and setLabelData recolours the dot by
 * label type and sets the text.
 */
package com.calrofen.groupon.core.publish;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图片上浮着的一个标签：前面一个圆点（文字标签红色，地点蓝色），后面是文字。
 */
public class LabelView extends LinearLayout {

    private TextView dotView;
    private TextView textView;

    public LabelView(Context context) {
        super(context);
        init();
    }

    /** 建好圆点和文字（可重复调用） */
    public void init() {
        // textView doubles as the built-once flag, so repeated calls add no extra children.
        if (textView != null) {
            return;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dotView = new TextView(getContext());
        // The other sizes follow the dot: at density 2, dot = 20 px, pad = 10, text padding is 10
        // by 5 and the corner radius is 20.
        int dot = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        addView(dotView, new LayoutParams(dot, dot));
        textView = new TextView(getContext());
        textView.setTextColor(0xffffffff);
        textView.setTextSize(13);
        textView.setSingleLine();
        int pad = dot / 2;
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(pad * 2);
        textView.setBackgroundDrawable(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        addView(textView, lp);
        setDrawingCacheEnabled(true);
    }

    public void setLabelData(LabelData data) {
        // init has already run from the constructor, so this call only returns early.
        init();
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(data.type == LabelData.TYPE_LOCATION ? 0xff009ff0 : 0xffff5a5f);
        dotView.setBackgroundDrawable(dot);
        textView.setText(data.text);
    }
}
