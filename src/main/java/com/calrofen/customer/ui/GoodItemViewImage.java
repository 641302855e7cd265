/*
 * Renders one product row with a single picture: callers pass a GoodData to setData, then call
 * initData to fill the image, texts, price, store info and header visibility, and to wire the
 * clicks. The row shows either a remaining-count line with a countdown or a follow button. The
 * follow button asks FollowManager to follow the item's specialId; on a matching response it flips
 * the item's isFollowed flag and redraws the button through initFollowArea. Tapping the body opens
 * the detail screen with the item's special and merchant ids, and showHadSoldCount can afterwards
 * turn the count line into a sold count.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.customer.data.model.GoodData;
import com.calrofen.customer.data.service.ServiceCallback;
import com.calrofen.customer.activity.LoginActivity;
import com.calrofen.customer.activity.PreferentialDetailActivity;
import com.calrofen.customer.activity.SearchSecondPageActivity;
import com.calrofen.customer.app.AccountManager;
import com.calrofen.customer.util.FormatUtil;
import com.calrofen.customer.manager.ImageLoaderManager;
import com.calrofen.customer.manager.follow.FollowManager;
import com.calrofen.customer.view.CustomToast;

/**
 * 商品列表Item的控件,单独展示一幅图片的布局
 *
 */
public class GoodItemViewImage extends LinearLayout {
    /**
     * The item currently bound; click handlers read this field when they fire, not when they were
     * attached.
     */
    GoodData mBaseData;

    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mTargetImageView;
    private TextView mLeftTotalView;
    // 商品列表Item的 区域头部的布局
    private View mHeaderViewContainer;
    private View mBodyContainer;
    private View mCountDown;
    private View mFocusBtnView;
    private TextView mFocusBtnTextView;
    
    private TextView mStoreDistance;
    private TextView mStoreName;
    // 商品列表Item的  头部区域的 上方的间隔线
    private View mHeaderViewTopLine;
    private TextView mGoodNewPrice;
    public View mCountDownView;
    // 搜索按钮
    public View mSearchView;

    public GoodItemViewImage(Context context) {
        super(context);
        initUI();
    }

    public void setData(GoodData baseData) {
        mBaseData = baseData;
    }

    public GoodData getData() {
        return mBaseData;
    }

    public GoodItemViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void initUI() {
        // Must run before the lookups below, which search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.customview_good_item_image, this);

        mBodyContainer = findViewById(R.id.bodyContainer);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSubTitle = (TextView) findViewById(R.id.tv_detial);
        mTargetImageView = (ImageView) findViewById(R.id.iv_img);
        mLeftTotalView = (TextView) findViewById(R.id.goods_total_sum);
        mFocusBtnView = (View) findViewById(R.id.goods_focus_btn);
        mFocusBtnTextView = (TextView) findViewById(R.id.goods_focus_btn_text);
        mGoodNewPrice = (TextView) findViewById(R.id.goods_new_price);
        mHeaderViewContainer = findViewById(R.id.goods_header);
        // 头部区域不设置点击跳转
        mHeaderViewContainer.setOnClickListener(null);
        // The divider and store name are looked up inside the header; the distance is found from
        // the whole row.
        mHeaderViewTopLine = mHeaderViewContainer.findViewById(R.id.stricky_top_margin_line);
        mStoreName = (TextView)mHeaderViewContainer.findViewById(R.id.store_name);
        mStoreDistance = (TextView)findViewById(R.id.store_location_desc);
        mCountDown = (View)findViewById(R.id.good_count_down);
        mSearchView = findViewById(R.id.good_item_search_btn);

        // 设置背景
        this.setBackgroundResource(R.drawable.main_navigation_selector);
    }

    /**
     * Dereferences mBaseData, so call it only after setData with a non-null item; it only restyles
     * the button and never sends a request.
     */
    public void initFollowArea() {

        if (mBaseData.isFollowed) { // 已经关注过去
            mFocusBtnView.setBackgroundResource(R.drawable.my_order_need_pay_normal);
            mFocusBtnTextView.setText("已关注");
        } else { // 未关注过
            mFocusBtnView.setBackgroundResource(R.drawable.icon_focus_background);
            mFocusBtnTextView.setText("关注");
        }

    }

    /**
     * 设置搜索按钮的显示状态，目前两种情况下都隐藏
     *
     */
    public void setSearchViewVisible(boolean isVisible){
        if(isVisible){
            mSearchView.setVisibility(View.GONE);
        }else{
            mSearchView.setVisibility(View.GONE);
        }
    }

    public View getHeaderViewTopLine() {

        return mHeaderViewTopLine;
    }

    public View getSubjectHeaderView() {

        return mHeaderViewContainer;
    }

    public void setHeaderViewContainerHide() {
        mHeaderViewContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    public void setFollowButtonHide() {
        if(mFocusBtnView != null)
        mFocusBtnView.setVisibility(View.GONE);
    }

    public void setDividerAreaHide() {

    }

    public void initData() {

        // With no data bound, nothing is changed, and any earlier content and listeners remain.
        if (mBaseData != null) {

        ImageLoaderManager.getInstance().displayImage(mBaseData.imageUrl, mTargetImageView, 0);

            mTitle.setText(mBaseData.title);
            
            // When the subtitle is null or empty, the TextView keeps its previous text. Otherwise
            // the merchant name is appended after two spaces: subtitle "Lunch set" and merchant
            // "Noodle House" give "Lunch set  Noodle House". The merchant itself must be non-null.
            if (mBaseData.subTitle != null && mBaseData.subTitle.length() > 0) {
                mSubTitle.setText(mBaseData.subTitle + "  " + (mBaseData.merchant.name ==null?"":mBaseData.merchant.name));
            }

            // 是否显示 剩余总量
            if (mBaseData.showLeftCount) {
                // Count mode shows the remaining count and the countdown and hides the follow
                // button; the else branch does the reverse.
                mLeftTotalView.setVisibility(View.VISIBLE);
                // "剩余 %b 份"
                String format = "剩余 " + mBaseData.leftCount
                        + " 份";
                SpannableString string = new SpannableString(format);
                // Only the number is colored: with leftCount 12 the text is "剩余 12 份" and the span
                // runs from index 3 to 5.
                string.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.color_left_sum_number)),
                        "剩余 ".length(),
                        ("剩余 " + mBaseData.leftCount).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLeftTotalView.setText(string);

                mFocusBtnView.setVisibility(View.GONE);
                mCountDown.setVisibility(View.VISIBLE);
            }
            else {
                mFocusBtnView.setVisibility(View.VISIBLE);
                
                // A new listener replaces the old one on each initData call.
                mFocusBtnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only logged-in users send a follow request; otherwise a toast is shown
                        // and LoginActivity is started, with no retry after login.
                        if (AccountManager.getInstance(getContext()).isLoggedIn()) {
                            FollowManager.getInstance().follow(getContext(), new ServiceCallback() {
                                @Override
                                public void onServiceResult(ServiceCallback.ServiceResponse response) {
                                    // Only responses with request id 4866 are handled; others are
                                    // ignored.
                                    switch (response.requestId) {
                                        case 4866:
                                            // 关注
                                            if (response.code == 0) {
                                                // Codes 0 and 1034 both flip isFollowed; code 0
                                                // shows a fixed success toast and 1034 shows the
                                                // server message. Any other code only shows the
                                                // message and leaves the flag as it was.
                                                CustomToast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                                                // 更新关注
                                                mBaseData.isFollowed = mBaseData.isFollowed ? false : true;
                                            } else if (response.code == 1034) {
                                                CustomToast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
                                                mBaseData.isFollowed = mBaseData.isFollowed ? false : true;
                                            } else {
                                                CustomToast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
                                            }

                                            // The button is redrawn from the flag for every
                                            // handled response, including failures.
                                            initFollowArea();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, mBaseData.specialId);
                        } else {
                            // 未登陆页面,进入登陆页面
                            CustomToast.makeText(getContext(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }
                });

                // Hidden here so that a row bound earlier in count mode does not keep them.
                mLeftTotalView.setVisibility(View.GONE);
                mCountDown.setVisibility(View.GONE);

            }

            mGoodNewPrice.setText(FormatUtil.getInstance().formatPrice(mBaseData.price));
            // Header visibility follows the item's showHeader flag on every bind.
            if (mBaseData.showHeader) {
                mHeaderViewContainer.setVisibility(View.VISIBLE);
            } else {
                mHeaderViewContainer.setVisibility(View.GONE);
            }

            // 点击跳转到 详情界面
            mBodyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent preferentialDetailIntent = new Intent(getContext(),PreferentialDetailActivity.class);
                    // The detail screen gets the special id and the merchant id; merchant must be
                    // non-null when the body is tapped.
                    preferentialDetailIntent.putExtra("INTENT_ARG_SPECIAL_ID", mBaseData.specialId);
                    preferentialDetailIntent.putExtra("INTENT_ARG_MERCHANT_ID", mBaseData.merchant.id);
                    getContext().startActivity(preferentialDetailIntent);
                }
            });
            // 搜索按钮可见时才设置点击事件
            if(mSearchView.getVisibility() == View.VISIBLE){
                // 跳转到搜索界面
                mSearchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent searchIntent = new Intent(getContext(),SearchSecondPageActivity.class);
                        getContext().startActivity(searchIntent);
                    }
                });
            }else{
                // When the search view is not visible at bind time, any listener from an earlier
                // bind is removed.
                mSearchView.setOnClickListener(null);
            }

            mStoreName.setText(mBaseData.storeName);
            mStoreDistance.setText(mBaseData.storeDistance);
            


            // Runs last so the follow button text and background match isFollowed for this item.
            initFollowArea();                           // 初始化关注相关的文案
        }
    }

    /**
     * Dereferences mBaseData, so call it after setData. Call it after initData too, because
     * initData's follow-button branch hides this line and shows the follow button again. For
     * example, soldCount 5 gives "已售 5 份" with index 3 to 4 colored; the countdown's visibility is
     * not changed.
     */
    public void showHadSoldCount() {
        mLeftTotalView.setVisibility(View.VISIBLE);
        mFocusBtnView.setVisibility(View.GONE);

        // "已售 %b 份"
        String format = "已售 " + mBaseData.soldCount
                + " 份";
        SpannableString string = new SpannableString(format);
        string.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_left_sum_number)),
                "已售 ".length(),
                ("已售 " + mBaseData.soldCount).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLeftTotalView.setText(string);
    }

}
