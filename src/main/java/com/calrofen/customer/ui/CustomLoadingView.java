/*
 * Shows one of several status panels inside a single inflated layout: an animated loading
 * indicator, or an icon plus a message for a failure or an empty result. Each show method swaps
 * the ImageView background and the message text. The isLoading flag is true only from
 * showLoadingAnim until the next show or hide call. Taps on the refresh area go to the listener
 * last passed to setLoadingAnimRefreshListener, read at tap time, so it can be set before or after
 * the panel is shown.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.util.DensityUtil;

public class CustomLoadingView extends FrameLayout {

    /**
     * Status image; every state is drawn through its background, not its image source, and the
     * animation is read back from that background.
     */
    private ImageView mLoadingView;
    private TextView mLoadingText;
    
    // 点击刷新区域
    private View mRefreshView;

    /**
     * True only while the loading animation is the current state; every other show method and
     * hideLoadingAnim clear it.
     */
    private boolean isLoading = false;

    /**
     * Each constructor inflates the layout into this view before initUI, since initUI looks the
     * children up by id.
     */
    public CustomLoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.customview_loading, this, true);
        initUI();
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.customview_loading, this, true);
        initUI();
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.customview_loading, this, true);
        initUI();
    }

    private void initUI() {
        mLoadingText = (TextView) findViewById(R.id.custom_load_result_text);
        mLoadingView = (ImageView) findViewById(R.id.custom_loading_image);
        mRefreshView = (View) findViewById(R.id.loading_anim_refresh_view);
        // The listener reads mClickListener at tap time; with no listener set, taps do nothing.
        mRefreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 显示加载动画
     */
    public void showLoadingAnim() {
        setVisibility(View.VISIBLE);
        isLoading = true;
        mLoadingView.setBackgroundResource(R.drawable.main_common_loading_anim);
        mLoadingText.setVisibility(View.GONE);
        // stop() comes before start() because start() has no effect on an animation that is
        // already running; together they restart it from its first frame.
        if (mLoadingView.getBackground() != null && mLoadingView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) mLoadingView.getBackground();

            ad.stop();
            ad.start();
        }
    }

    /**
     * 显示获取数据失败的提示，点击刷新区域可重新加载
     */
    public void showLoadingNoNetwork() {
        // Leaves this view's own visibility as it is, so after hideLoadingAnim the panel stays
        // hidden until other code makes it visible.
        isLoading = false;
        mLoadingView.setBackgroundResource(R.drawable.ic_no_network);
        mLoadingText.setVisibility(View.VISIBLE);
        SpannableString msp = new SpannableString("获取数据失败\n\n请检查网络后点击重新加载");
        // Span ends are fixed indices into the 20-character message: 0 to 6 covers the
        // six-character headline, which is also colored, and 7 to 20 covers the second newline and
        // the twelve-character hint; if the text changes, these indices must change with it or
        // setSpan throws.
        msp.setSpan(new AbsoluteSizeSpan(DensityUtil.dipToPx(15.0F)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_normal_text_color_black)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new AbsoluteSizeSpan(DensityUtil.dipToPx(12.0F)), 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLoadingText.setText(msp);
    }

    /**
     * 显示没有合适优惠的提示
     */
    public void showLoadingNoResult() {
        isLoading = false;
        mLoadingView.setBackgroundResource(R.drawable.ic_no_result);
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText("暂时没有合适的优惠\n\n先逛逛别的吧");
    }

    /**
     * 显示没有消息的提示
     */
    public void showLoadingNoMessageResult() {
        isLoading = false;
        mLoadingView.setBackgroundResource(R.drawable.ic_no_result);
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText("还没有消息哦");
    }

    /**
     * 显示没有评论的提示
     */
    public void showLoadingNoComment() {
        isLoading = false;
        mLoadingView.setBackgroundResource(R.drawable.icon_common_no_comments);
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText("暂无相关评论信息");
    }

    /**
     * 显示没有订单的提示
     */
    public void showLoadingNoOrder() {
        isLoading = false;
        // Unlike the no-network, no-result, no-message and no-comment methods, this one also makes
        // the panel itself visible.
        setVisibility(View.VISIBLE);
        mLoadingView.setBackgroundResource(R.drawable.ic_no_order);
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText("没有找到相关订单");
    }

    /**
     * 显示没有关注内容的提示
     */
    public void showLoadingNoFollowing() {
        isLoading = false;
        setVisibility(View.VISIBLE);
        mLoadingView.setBackgroundResource(R.drawable.icon_no_following);
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText("暂无关注内容");
    }

    /**
     * 显示没有可用红包的提示
     */
    public void showLoadingNoRedPacket() {
        isLoading = false;
        setVisibility(View.VISIBLE);
        mLoadingView.setBackgroundResource(R.drawable.icon_no_following);
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText("暂时没有可用红包哦");
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoadingAnim() {
        isLoading = false;
        setVisibility(View.GONE);
        // The animation is stopped before its background is cleared, so it is not left running.
        if (mLoadingView.getBackground() != null && mLoadingView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) mLoadingView.getBackground();
            ad.stop();
        }
        // Resource id 0 removes the background, so a later show method must set a new one.
        mLoadingView.setBackgroundResource(0);
    }
    /**
     * Receives the refresh-area click; may be null.
     */
    OnClickListener mClickListener;
    
    public void setLoadingAnimRefreshListener(OnClickListener refreshClickListener){
        this.mClickListener = refreshClickListener;
    }

}
