/*
 * Holds at most one tag layout (a BaseStyle) that can be dragged around when the layout is
 * editable. The constructor, given a non-empty tag list, builds a template style with createStyle
 * and hands it to initEditor, which replaces any existing child with a fresh instance of the same
 * class that carries the real tags. Positioning is done entirely through the child's leftMargin
 * and topMargin. onInterceptTouchEvent claims a touch down that lands on the style, and
 * onTouchEvent then shifts those margins by the finger's movement, tracked in lastX and lastY.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 图片上的一组文字标签：里面放一个排版样式（BaseStyle），可编辑时按住拖动位置。
 * 用标签创建时先用默认样式放在图片中部。
 */
public class PublishEditorFrameLayout extends FrameLayout {

    /**
     * When false, onTouchEvent consumes nothing and interception is left to FrameLayout, so the
     * style stays where initEditor placed it.
     */
    private final boolean editable;
    private BaseStyle style;
    /**
     * Last touch position in this layout's coordinates; each move event adds only the difference
     * from it to the margins.
     */
    private float lastX;
    private float lastY;

    /**
     * @param tags     标签，为 null 时稍后由 initEditor 放入
     * @param editable 能否拖动
     */
    public PublishEditorFrameLayout(Context context, ArrayList<String> tags, boolean editable) {
        super(context);
        this.editable = editable;
        if (tags != null && !tags.isEmpty()) {
            // The same value is used as both left and top margin; on a 1080-pixel-wide screen that
            // is 360, 360.
            int start = context.getResources().getDisplayMetrics().widthPixels / 3;
            // Direction 0 with styleType 1 makes createStyle return a plain BaseStyle for every
            // tag count; for example, 3 tags pass both styleType checks and reach the final line.
            initEditor(start, start, createStyle(tags.size(), 1, 0, context), 0, tags);
        }
    }

    /**
     * 按标签数、排版样式号和方向选样式（与发布数据里的 styleType / subStyleType 对应）
     */
    public BaseStyle createStyle(int n, int styleType, int direction, Context context) {
        // Tags are passed as null, so the result only serves as a class template; initEditor
        // rebuilds it with the real tags.
        return createStyle(n, styleType, direction, context, null);
    }

    private static BaseStyle createStyle(int n, int styleType, int direction, Context context, ArrayList<String> tags) {
        // Any nonzero direction selects the second variant of the chosen pair.
        boolean second = direction != 0;
        // A count of zero or less is treated like a single tag.
        if (n <= 1) {
            return second ? new Style_one_two(context, tags, direction) : new BaseStyle(context, tags, direction);
        }
        if (n == 2) {
            if (styleType == 2) {
                return second ? new Style_two_four(context, tags, direction) : new Style_two_three(context, tags, direction);
            }
            // For two tags, any styleType other than 2, including 3, ends here.
            return second ? new Style_two_two(context, tags, direction) : new BaseStyle(context, tags, direction);
        }
        // Counts of three or more; for example, n=3, styleType 3 and direction 1 give
        // Style_three_two.
        if (styleType == 3) {
            return second ? new Style_three_two(context, tags, direction) : new Style_three_one(context, tags, direction);
        }
        if (styleType == 2) {
            return second ? new Style_three_four(context, tags, direction) : new Style_three_three(context, tags, direction);
        }
        return second ? new Style_three_six(context, tags, direction) : new BaseStyle(context, tags, direction);
    }

    /**
     * 放入样式（换成带这些标签的同一种样式），左上角在 (x, y)
     */
    public void initEditor(int x, int y, BaseStyle baseStyle, int direction, ArrayList<String> tags) {
        // Clearing first keeps exactly one child, which is the view hit() and onTouchEvent work
        // on.
        removeAllViews();
        int n = tags == null ? 0 : tags.size();
        // Only the class of baseStyle decides the new instance; the tag count does not re-run the
        // createStyle table.
        style = createStyleLike(baseStyle, n, direction, tags);
        // Wrap-content sizing with margins as the position; onTouchEvent later edits these same
        // LayoutParams.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        addView(style, lp);
    }

    private BaseStyle createStyleLike(BaseStyle baseStyle, int n, int direction, ArrayList<String> tags) {
        Context context = getContext();
        // The class is compared exactly, so a null template or any class not listed below yields a
        // plain BaseStyle.
        Class<?> type = baseStyle == null ? BaseStyle.class : baseStyle.getClass();
        if (type == Style_one_two.class) return new Style_one_two(context, tags, direction);
        if (type == Style_two_two.class) return new Style_two_two(context, tags, direction);
        if (type == Style_two_three.class) return new Style_two_three(context, tags, direction);
        if (type == Style_two_four.class) return new Style_two_four(context, tags, direction);
        if (type == Style_three_one.class) return new Style_three_one(context, tags, direction);
        if (type == Style_three_two.class) return new Style_three_two(context, tags, direction);
        if (type == Style_three_three.class) return new Style_three_three(context, tags, direction);
        if (type == Style_three_four.class) return new Style_three_four(context, tags, direction);
        if (type == Style_three_six.class) return new Style_three_six(context, tags, direction);
        return new BaseStyle(context, tags, direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Since && binds tighter than ||, interception happens only for a down on the style while
        // editable; every other case falls to FrameLayout. Taking the down routes the rest of the
        // gesture to onTouchEvent rather than to the style's children.
        return editable && style != null && hit(ev) && ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onInterceptTouchEvent(ev);
    }

    private boolean hit(MotionEvent ev) {
        View v = style;
        // Bounds come from the last layout pass in parent coordinates and include the edges.
        return ev.getX() >= v.getLeft() && ev.getX() <= v.getRight() && ev.getY() >= v.getTop() && ev.getY() <= v.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on the down means no further events of that gesture arrive here.
        if (!editable || style == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the style is not consumed, so the gesture passes on to other
                // views.
                if (!hit(ev)) {
                    return false;
                }
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                LayoutParams lp = (LayoutParams) style.getLayoutParams();
                // Each move's delta is truncated toward zero: a 2.7-pixel move adds 2, while lastX
                // still advances the full 2.7.
                lp.leftMargin += (int) (ev.getX() - lastX);
                lp.topMargin += (int) (ev.getY() - lastY);
                // Setting the params again requests a new layout, so the changed margins take
                // effect.
                style.setLayoutParams(lp);
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            default:
                // Up and cancel are consumed without change, leaving the style at its last
                // margins.
                return true;
        }
    }
}
