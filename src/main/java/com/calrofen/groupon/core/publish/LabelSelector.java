/*
 * Linear layout that inflates view_label_layout into itself, exposes click hooks for its tip and
 * address images, and records where the last touch ended. onTouchEvent stores the coordinates on
 * ACTION_UP or ACTION_CANCEL before the normal handling runs, so a caller reading getLastTouchX/Y
 * after a click sees where that gesture ended. show makes the view visible and raises it above its
 * siblings, and hide takes it out of layout.
 */
package com.calrofen.groupon.core.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrofen.customer.R;

/**
 * 标签选择器，记录最后一次抬起或取消时的触摸位置
 */
public class LabelSelector extends LinearLayout {

    /**
     * Both stay -1 until the first up or cancel event reaches this view.
     */
    private float lastTouchX = -1f;
    private float lastTouchY = -1f;

    public LabelSelector(final Context context) {
        this(context, null);
    }

    private ImageView tipImage, addressImage;

    public LabelSelector(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_label_layout, this);

        tipImage = (ImageView) findViewById(R.id.iv_tag_tip);
        addressImage = (ImageView) findViewById(R.id.iv_tag_address);
    }

    public void setTipClickListener(final OnClickListener onClickListener) {
        tipImage.setOnClickListener(onClickListener);
    }

    public void setAddressClickListener(final OnClickListener onClickListener) {
        addressImage.setOnClickListener(onClickListener);
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
