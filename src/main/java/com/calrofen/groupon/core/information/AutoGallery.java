/*
 * A Gallery that advances itself with a self-reposting Runnable on a main-thread Handler.
 * startAutoScroll arms it, and a touch suspends it until the finger lifts. Detaching from a window
 * cancels it, and reattaching posts it again. setItemCount supplies the count the task checks
 * before moving.
 */
package com.calrofen.groupon.core.information;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 自动轮播的 Gallery：startAutoScroll 后每 interval 毫秒前进一格；手指按下时暂停，抬起后继续。
 * 适配器的位置是循环的，itemCount 为实际图片数。
 */
public class AutoGallery extends Gallery {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private int itemCount = 0;
    private boolean autoScroll = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two real items or no adapter, the task keeps polling but does not
            // move. It reposts itself for as long as autoScroll is true.
            if (autoScroll && itemCount > 1 && getAdapter() != null && getCount() > 0) {
                setSelection(getSelectedItemPosition() + 1, true);
            }
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoGallery(Context context) {
        super(context);
    }

    public AutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void startAutoScroll() {
        // Removing the task first means repeated calls never leave two copies of it running.
        handler.removeCallbacks(scrollTask);
        autoScroll = true;
        handler.postDelayed(scrollTask, interval);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            // Example with interval 3000: any touch cancels the pending step, and lifting the
            // finger at time t schedules the next step for t plus 3000.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }
}
