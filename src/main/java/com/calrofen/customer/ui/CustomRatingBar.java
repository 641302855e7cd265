/*
 * Wraps a RatingBar and rounds a fractional score to half-star steps, sizing the bar to as many
 * stars as the score reaches when rounded up.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.calrofen.customer.R;

/**
 * 评分框
 *
 */
public class CustomRatingBar extends FrameLayout {
    public RatingBar mTargetRatingBar;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public CustomRatingBar(Context context) {
        super(context);
        initUI();
    }

    public void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.customview_rating_bar, this);
        mTargetRatingBar = (RatingBar) findViewById(R.id.detail_rb_star);
    }


    /**
     * 设置评分信息
     */
    public void setRating(double fRating) {
        // The star count is the score rounded up: 3.2 gives 4 stars and 3.0 gives 3.
        mTargetRatingBar.setNumStars((int) Math.ceil(fRating));
        int iFloor = (int) Math.floor(fRating);
        double fRatingChange = (double) iFloor;
        mTargetRatingBar.setStepSize(0.1f);
        mTargetRatingBar.setMax(10000);
        // A score of zero or below shows no filled stars.
        if (fRating <= 0) {
            mTargetRatingBar.setRating(0);
        } else {
            fRatingChange += (double) ((((fRating - (iFloor)) - (double) 0.5) * (double) 15 / (double) 19 + (double) 0.5));

            // Rounds the fractional part to halves: a part above 0.5 goes to the next whole (3.7
            // becomes 4.0), a part of exactly zero stays (3.0), and anything else up to 0.5
            // becomes a half (3.2 and 3.5 both become 3.5).
            if ((fRating - (iFloor) - (double) 0.5) > 0) {
                fRatingChange = (iFloor) + 1.0;
            } else if ((fRating - (iFloor)) == 0) {
                fRatingChange = (iFloor);
            } else {
                fRatingChange = (iFloor) + 0.5;
            }

            mTargetRatingBar.setRating((float) fRatingChange);

        }
        mTargetRatingBar.setStepSize(0.1f);
    }
}
