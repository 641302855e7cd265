/*
 * An ImageView that clears its pressed state when a touch is released more than a small distance
 * above or below where it went down, so a vertical drag across the image does not end looking
 * pressed. The event is then passed to the normal ImageView handling.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class NotScrollClickImageView extends ImageView {
    private float downY;

    public NotScrollClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotScrollClickImageView(Context context) {
        super(context);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float lastY = downY;
                float currentY = event.getY();
                // The slop is the platform touch slop in pixels, but never less than 3. For
                // example, with a slop of 8, a 12 px vertical move clears the pressed state and a
                // 5 px move leaves it.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() > 3 ? ViewConfiguration.get(getContext())
                        .getScaledTouchSlop() : 3;
                if (Math.abs(currentY - lastY) > slop) {
                    setPressed(false);
                }
        }
        return super.onTouchEvent(event);
    }

}
