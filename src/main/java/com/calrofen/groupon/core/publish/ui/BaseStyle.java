/*
 * Builds a LinearLayout of tag labels, one TextView per string, each made by createTagView and
 * added in list order. Subclasses pick the orientation through the protected constructor; the
 * public one stacks tags vertically.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一组文字标签的排版：每个标签一行，带半透明底。子类按标签数和样式决定排列方向和对齐
 * （类名 Style_标签数_样式号）。direction 0 标签朝右展开，1 朝左。
 */
public class BaseStyle extends LinearLayout {

    protected final int direction;

    public BaseStyle(Context context, ArrayList<String> tags, int direction) {
        this(context, tags, direction, VERTICAL);
    }

    protected BaseStyle(Context context, ArrayList<String> tags, int direction, int orientation) {
        super(context);
        this.direction = direction;
        setOrientation(orientation);
        // Only 0 aligns left; any other direction value aligns right.
        setGravity(direction == 0 ? Gravity.LEFT : Gravity.RIGHT);
        // A null tag list gives an empty layout.
        if (tags != null) {
            for (String tag : tags) {
                // createTagView runs during construction, so a subclass override sees its own
                // fields not yet initialized.
                addView(createTagView(context, tag));
            }
        }
    }

    protected TextView createTagView(Context context, String tag) {
        TextView view = new TextView(context);
        view.setText(tag);
        view.setTextSize(13);
        view.setTextColor(0xffffffff);
        view.setSingleLine();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes derive from 6dp in pixels with integer truncation: at density 1.5, pad is 9,
        // giving 18 px side padding, 4 px top and bottom padding and margins, and an 18 px corner
        // radius.
        int pad = (int) (6 * density);
        view.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(pad * 2);
        view.setBackgroundDrawable(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        view.setLayoutParams(lp);
        return view;
    }
}
