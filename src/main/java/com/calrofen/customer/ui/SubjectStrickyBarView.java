/*
 * Shows a store-name bar that uses the same layout as the plain store-name bar and adds a
 * CountDownHelper. The helper is created in initUI and started by init or initUseDividerTime. The
 * methods showCountDownBoard and hideCountDownBoard switch between the countdown view and the
 * distance text. setTopBak and setBottomBak move the bar's edges directly, and onLayout records
 * its left and top edges in public fields for other code to read.
 */
package com.calrofen.customer.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.util.CountDownHelper;

/**
 * 商铺名 stricky view
 * 
 */
public class SubjectStrickyBarView extends FrameLayout {
    public TextView mStoreNameView;
    public TextView mDistancesView;
    public int mTop;
    public int mLeft;
    /**
     * This is created once per view in initUI; within this class only cancelCounterDown stops it.
     */
    public CountDownHelper mCountDown;
    public View mCountDownView;
	private View mTopMarginLine;

    /**
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public SubjectStrickyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    /**
     * @param context
     *            上下文
     */
    public SubjectStrickyBarView(Context context) {
        super(context);
        initUI();
    }

    /**
     * 初始化UI
     */
    public void initUI() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.customview_store_stricky_bar, this);
        mStoreNameView = (TextView) findViewById(R.id.store_name);
        mDistancesView = (TextView) findViewById(R.id.store_location_desc);
        /* 顶部线条 */
        mTopMarginLine = findViewById(R.id.stricky_bar_top_line);
        mCountDownView = findViewById(R.id.good_count_down);
        mCountDown = new CountDownHelper();
    }


    /**
     * 设置顶部位置
     * 
     * @param hight
     *            顶部位置
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setTopBak(int hight) {
        try {
            // setTop moves the top edge without a layout pass, so the next layout can reset it.
            // Catching Throwable also covers platforms where the method does not exist.
            this.setTop(hight);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置底部位置
     * 
     * @param hight
     *            底部位置
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setBottomBak(int hight) {
        // As with setTopBak, the edge moves until the next layout, and any error is printed and
        // ignored.
        try {
            this.setBottom(hight);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    /**
     * 隐藏倒计时视图
     */
    public void setTopMarginLineHide() {
        // This hides only the countdown view; the distance text's visibility is left as it was.
        mCountDownView.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // These hold the left and top edges relative to the parent from the most recent layout
        // pass.
        mTop = t;
        mLeft = l;
    }

    /**
     * 显示倒计时
     */
    public void showCountDownBoard() {
        mCountDownView.setVisibility(View.VISIBLE);
        mDistancesView.setVisibility(View.GONE);
    }

    /**
     * 隐藏倒计时
     */
    public void hideCountDownBoard() {
        mCountDownView.setVisibility(View.GONE);
        mDistancesView.setVisibility(View.VISIBLE);
    }

    /**
     * @param timeToEnd
     *            倒计时结束
     */
    public void init(long timeToEnd) {
        // The value is passed to the helper unchanged; the caller supplies the end time in
        // whatever unit start expects.
        mCountDown.start(timeToEnd);
    }


    /**
     * @param distanceTime
     *            距离结束倒计时时间
     */
    public void initUseDividerTime(long distanceTime) {
        /* 计算当前时间戳 */
        long newXingTime = System.currentTimeMillis() / 1000;
        // This turns a remaining duration into an end time by adding it to the current epoch time
        // in seconds. For example, if now is 1,000,000 s and distanceTime is 3600, the helper is
        // started with 1,003,600.
        mCountDown.start(newXingTime + distanceTime);
    }


    public void cancelCounterDown() {
        mCountDown.cancel();
    }

}
