/*
 * An ImageView that draws DrawItem stickers over its image and turns touches into sticker drags or
 * background taps. A press picks the topmost sticker under the finger, each move shifts it by the
 * finger's delta, and the release either reports the move or, when no sticker was hit, passes the
 * tap point to the overlay listener. Items are drawn in list order, so later additions sit on top
 * and are hit-tested first. The fields dragging, lastX/lastY and moved carry state from one event
 * of a gesture to the next and are reset on every ACTION_DOWN.
 */
package com.calrofen.groupon.core.publish;

import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calrofen.groupon.core.publish.ui.DrawItem;

/**
 * 显示图片，上面画贴纸；按住一张贴纸可以拖动。点到空白处交给 OnOverlayListener。
 */
public class MyImageViewDrawableOverlay extends ImageView {

    /** 贴纸的事件 */
    public interface OnDrawableEventListener {
        void onSelected(DrawItem item);

        void onMoved(DrawItem item);
    }

    /** 点到没有贴纸的地方 */
    public interface OnOverlayListener {
        void onOverlayClick(float x, float y);
    }

    /**
     * Copy-on-write means the loop in onDraw walks a snapshot, so adding an item during drawing
     * does not throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<DrawItem> drawItems = new CopyOnWriteArrayList<>();
    private OnDrawableEventListener drawableEventListener;
    private OnOverlayListener overlayListener;
    /**
     * Sticker grabbed by the current gesture, or null when the press landed on empty space; at
     * ACTION_UP this decides which listener is told.
     */
    private DrawItem dragging;
    /**
     * Previous pointer position; each move is measured against it rather than against the press
     * point.
     */
    private float lastX;
    private float lastY;
    /**
     * Set only when a move happens while a sticker is held, so pressing and releasing a sticker
     * fires onSelected but not onMoved.
     */
    private boolean moved;

    public MyImageViewDrawableOverlay(Context context) {
        super(context);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawItem(DrawItem item) {
        drawItems.add(item);
        // Schedules onDraw so the new sticker appears without waiting for another redraw.
        invalidate();
    }

    public void setOnDrawableEventListener(OnDrawableEventListener listener) {
        drawableEventListener = listener;
    }

    public void setOnOverlayListener(OnOverlayListener listener) {
        overlayListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the image first so the stickers are painted over it.
        super.onDraw(canvas);
        for (DrawItem item : drawItems) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                moved = false;
                // Scan from the end because the last item is drawn last and is visually on top;
                // the first hit wins when stickers overlap.
                for (int i = drawItems.size() - 1; i >= 0; i--) {
                    if (drawItems.get(i).contains(x, y)) {
                        dragging = drawItems.get(i);
                        break;
                    }
                }
                if (dragging != null && drawableEventListener != null) {
                    drawableEventListener.onSelected(dragging);
                }
                lastX = x;
                lastY = y;
                // Returning true on ACTION_DOWN is what makes the view receive the later MOVE and
                // UP events of this gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    // Moves by the delta since the last event, e.g. from (100, 50) to (110, 45)
                    // the sticker moves by (10, -5).
                    dragging.moveBy(x - lastX, y - lastY);
                    moved = true;
                    invalidate();
                }
                // Updated even with no sticker held, so deltas stay relative to the latest event.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging != null) {
                    if (moved && drawableEventListener != null) {
                        drawableEventListener.onMoved(dragging);
                    }
                } else if (overlayListener != null) {
                    // Reached when the press hit no sticker, even if the finger moved in between.
                    overlayListener.onOverlayClick(x, y);
                }
                dragging = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the drag without calling either listener.
                dragging = null;
                return true;
            default:
                // Other actions, such as secondary pointers, fall back to ImageView's own
                // handling.
                return super.onTouchEvent(event);
        }
    }
}
