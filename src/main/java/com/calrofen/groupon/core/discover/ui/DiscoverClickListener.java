/*
 * Click listener that remembers when the first click happened and fires the callback on a second
 * click that comes close enough after it.
 */
package com.calrofen.groupon.core.discover.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * 标题的点击监听：两次点击间隔不超过 400 毫秒（双击）时回调 scrollToTop。
 */
public class DiscoverClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_INTERVAL = 400L;

    private Callback callback;
    private long lastClickTime = 0;

    public DiscoverClickListener() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // uptimeMillis is monotonic, so wall-clock changes cannot fake or break a double click.
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime <= DOUBLE_CLICK_INTERVAL) {
            // Reset to 0 so that a third click starts a new pair. Clicks at 1000, 1300 and 1500
            // fire once, at 1300, and the click at 1500 becomes a new first click.
            lastClickTime = 0;
            if (callback != null) {
                callback.scrollToTop();
            }
        } else {
            lastClickTime = now;
        }
    }

    public interface Callback {
        void scrollToTop();
    }
}
