/*
 * Renders one goods row in a list from a GoodData record. The caller stores the record with
 * setData and then calls initData, which fills in the image, title, price, store and distance, and
 * picks what the flag frame on the row shows. The type argument chooses between two flag schemes.
 * The "crazy_tab" type is driven by state text, status and end time; every other type shows the
 * sold count with either a fixed label or the comment description. Taps on the body open a detail
 * screen, taps on an upcoming flag may follow the goods through FollowManager, and the host can
 * toggle the edit checkbox, search button and header.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.customer.core.model.GoodData;
import com.calrofen.customer.core.service.ServiceCallback;
import com.calrofen.customer.activity.LoginActivity;
import com.calrofen.customer.activity.PreferentialDetailActivity;
import com.calrofen.customer.activity.SearchSecondPageActivity;
import com.calrofen.customer.app.AccountManager;
import com.calrofen.customer.manager.ImageLoaderManager;
import com.calrofen.customer.manager.follow.FollowManager;
import com.calrofen.customer.view.CustomToast;

/**
 * Every child view is looked up once in initUI from the inflated layout, and later methods use
 * those references without checking most of them for null.
 */
public class GoodItemViewList extends LinearLayout {

    private View mUnderDividerLine;
    private TextView mFlagTvTop;
    private TextView mFlagTvBottom;
    private View mFlagFrame;

    private View mTopLine;

    private View mHeaderViewContainer;
    private TextView mHeaderState;
    private TextView mHeaderTimeDistance;
    private View mHeaderCountDown;
    private View mHeaderViewTopLine;
    private TextView mStoreName;
    private TextView mStoreDistance;

    private View mViewBodyContainer;
    private ImageView mTargetImageView;
    private TextView mTitle;
    public PriceDiscountView mPriceDiscountView;

    private View mExtraInfoContainer;

    private CheckBox mEditCheckBox;
    private View mGlobalTouchView;

    private View mSearchView;

    /**
     * Record currently bound to the row. setData replaces it, and initData, initFollowArea and the
     * follow callbacks read it. The callbacks compare against it to detect that the row was
     * rebound.
     */
    GoodData mBaseData;

    /**
     * initData sets divider visibility from mBaseData.hideDivider on every bind, so a call made
     * before initData has no lasting effect.
     */
    public void setDividerAreaHide() {
        mUnderDividerLine.setVisibility(GONE);
    }

    /**
     * Only stores the record; nothing on screen changes until initData runs.
     */
    public void setData(GoodData data) {
        mBaseData = data;
    }

    public GoodData getData() {
        return mBaseData;
    }

    public GoodItemViewList(Context context) {
        super(context);
        initUI();
    }

    public GoodItemViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void initUI() {
        // Inflates with this view as the parent, so the layout's children become children of this
        // LinearLayout and the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.customview_good_item_list, this);
        mViewBodyContainer = findViewById(R.id.list_bodyContainer);
        mTitle = (TextView) findViewById(R.id.list_tv_title);
        mTargetImageView = (ImageView) findViewById(R.id.list_iv_img);
        mPriceDiscountView = (PriceDiscountView) findViewById(R.id.list_tv_priceDiscount);
        mPriceDiscountView.setOrientationHorizontal();
        mStoreName = (TextView) findViewById(R.id.list_tv_store_name);
        mStoreDistance = (TextView) findViewById(R.id.list_tv_distance);

        mHeaderViewContainer = findViewById(R.id.list_goods_header);
        mHeaderViewContainer.setOnClickListener(null);
        // Hidden by default; initData shows the header only for the "crazy_tab" type when
        // showHeader is set.
        mHeaderViewContainer.setVisibility(GONE);
        mHeaderViewTopLine = mHeaderViewContainer.findViewById(R.id.stricky_top_margin_line);
        // These ids are looked up inside the header container. The view found by store_name holds
        // the state text and the one found by store_location_desc holds the time distance.
        mHeaderState = (TextView) mHeaderViewContainer.findViewById(R.id.store_name);
        mHeaderTimeDistance = (TextView) mHeaderViewContainer.findViewById(R.id.store_location_desc);
        mHeaderCountDown = mHeaderViewContainer.findViewById(R.id.good_count_down);

        mFlagFrame = findViewById(R.id.list_flag_frame);
        mFlagTvTop = (TextView) findViewById(R.id.list_flag_tv_top);
        mFlagTvBottom = (TextView) findViewById(R.id.list_flag_tv_bottom);
        mUnderDividerLine = findViewById(R.id.list_goods_under_line);
        mTopLine = findViewById(R.id.list_top_line);
        setBackgroundResource(R.drawable.main_navigation_selector);

        mExtraInfoContainer = findViewById(R.id.goods_item_more_info_container);

        mEditCheckBox = (CheckBox) findViewById(R.id.list_iv_edit_checkbox);

        mGlobalTouchView = findViewById(R.id.list_iv_global_touch_view);

        mSearchView = findViewById(R.id.good_item_search_btn);
    }

    /**
     * Call this before initData, which attaches the search click listener only when the button is
     * already visible.
     */
    public void setSearchViewVisible(boolean isVisible) {
        if (isVisible) {
            mSearchView.setVisibility(View.VISIBLE);
        } else {
            mSearchView.setVisibility(View.GONE);
        }
    }

    /**
     * Tolerates a layout without the extra-info container by checking for null first.
     */
    public void hideExtraInfoContainer() {
        if (mExtraInfoContainer != null) {
            mExtraInfoContainer.setVisibility(GONE);
        }
    }

    public CheckBox getEditCheckBox() {
        return mEditCheckBox;
    }

    /**
     * Returns the overlay that showEditView and hideEditView toggle together with the checkbox.
     */
    public View getEditView() {
        return mGlobalTouchView;
    }

    /**
     * Every call unchecks the box, so entering edit mode starts with this row unselected.
     */
    public void showEditView() {
        mEditCheckBox.setVisibility(View.VISIBLE);
        mEditCheckBox.setChecked(false);
        mGlobalTouchView.setVisibility(VISIBLE);
    }

    public void hideEditView() {
        mEditCheckBox.setVisibility(View.GONE);
        mGlobalTouchView.setVisibility(GONE);
    }

    public View getHeaderViewTopLine() {
        return mHeaderViewTopLine;
    }

    public View getSubjectHeaderView() {
        return mHeaderViewContainer;
    }

    public void setHeaderViewContainerHide() {
        mHeaderViewContainer.setVisibility(GONE);
    }

    /**
     * Does nothing when no record is bound, so the views keep whatever an earlier record set. The
     * store name line and the body click handler both read fields of merchant, so merchant must be
     * non-null. The type only matters when it equals "crazy_tab"; null or any other value takes
     * the sold-count scheme.
     */
    public void initData(String type) {
        if (mBaseData != null) {
            ImageLoaderManager.getInstance().displayImage(mBaseData.imageUrl, mTargetImageView, 0);
            if (mBaseData.title != null) {
                // Only the piece after the first full-width colon is shown. With limit -1 the
                // split always yields at least two elements here, so index 1 exists. Example:
                // "A：B：C" splits into ["A","B","C"] and shows "B". A title ending in the colon
                // shows an empty string, and a null title leaves the previous text.
                if (mBaseData.title.contains("：")) {
                    String[] splits = mBaseData.title.split("：", -1);
                    String result = splits[1];
                    mTitle.setText(result);
                } else {
                    mTitle.setText(mBaseData.title);
                }
            }

            if (mBaseData.showCountDown) {
                mHeaderCountDown.setVisibility(VISIBLE);
            } else {
                mHeaderCountDown.setVisibility(GONE);
            }

            // The handler reads mBaseData when tapped, not when it is set, so it opens the record
            // bound at that moment.
            mViewBodyContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PreferentialDetailActivity.class);
                    intent.putExtra("INTENT_ARG_SPECIAL_ID", mBaseData.specialId);
                    intent.putExtra("INTENT_ARG_MERCHANT_ID", mBaseData.merchant.id);
                    getContext().startActivity(intent);
                }
            });

            // When the button is hidden its listener is cleared, so it carries a handler only if
            // it was visible at bind time.
            if (mSearchView.getVisibility() == VISIBLE) {
                mSearchView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), SearchSecondPageActivity.class);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                mSearchView.setOnClickListener(null);
            }

            mPriceDiscountView.setNewPriceAndOldPrice(mBaseData.newPrice, mBaseData.oldPrice);
            mStoreName.setText(mBaseData.merchant.name);
            mStoreDistance.setText(mBaseData.distance);
            mFlagTvBottom.setTextColor(getResources().getColor(R.color.color_white_and_little_red));
            // With stateText present, the branches are tried in order: started, then upcoming, and
            // either the literal or the status value is enough to enter a branch. A stateText
            // matching neither literal, with a status other than 1 or 0, leaves the flag views
            // unchanged.
            if ("crazy_tab".equals(type)) {
                if (mBaseData.showHeader) {
                    mHeaderViewContainer.setVisibility(VISIBLE);
                    mHeaderState.setText(mBaseData.stateText);
                    mHeaderTimeDistance.setText(mBaseData.timeDistance);
                    mTopLine.setVisibility(View.VISIBLE);
                } else {
                    mTopLine.setVisibility(View.GONE);
                    mHeaderViewContainer.setVisibility(GONE);
                }
                if (mBaseData.stateText != null) {
                    // Status 1 enters this branch even when stateText is the upcoming literal,
                    // because this test runs first.
                    if ("疯抢中".equals(mBaseData.stateText)||mBaseData.status == 1) { //已开始
                        mFlagFrame.setClickable(false);
                        // endTime is in seconds
                        if (mBaseData.useStatus && (mBaseData.status == 2)
                                || !mBaseData.useStatus
                                && (mBaseData.endTime * 1000L < System.currentTimeMillis())) {
                            // Ended when useStatus is set and status is 2, or when useStatus is
                            // clear and the end time has passed. The && binds tighter than ||, so
                            // the two halves are alternatives. Multiplying by 1000L turns seconds
                            // into milliseconds in long arithmetic. Example: endTime 1700 becomes
                            // 1,700,000 ms, which is below any current clock, so the ended label
                            // shows.
                            mFlagFrame
                                    .setBackgroundResource(R.drawable.ic_main_list_frame_disable_good);
                            mFlagTvTop.setText("剩余" + mBaseData.remainCount + "份");
                            mFlagTvBottom.setText("已结束");
                            mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                    R.color.color_good_label_disable_color));
                        } else if (mBaseData.remainCount > 0) {
                            // Still running with stock left; a remainCount of zero or below falls
                            // through to the next branch.
                            mFlagFrame
                                    .setBackgroundResource(R.drawable.ic_main_list_frame_good_knock_now);
                            mFlagTvTop.setText("剩余" + mBaseData.remainCount + "份");
                            mFlagTvBottom.setText("马上抢");
                            mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                    R.color.color_list_knock_now));
                        } else {
                            // Running but remainCount is zero or negative.
                            mFlagFrame
                                    .setBackgroundResource(R.drawable.ic_main_list_frame_disable_good);
                            mFlagTvTop.setText("剩余" + mBaseData.remainCount + "份");
                            mFlagTvBottom.setText("已抢光");
                            mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                    R.color.color_good_label_disable_color));
                        }
                    } else if ("下期预告".equals(mBaseData.stateText) || mBaseData.status == 0) { //即将开始
                        // Upcoming: the frame offers following, and initFollowArea below fills the
                        // bottom label instead of a fixed text.
                        mFlagFrame
                                .setBackgroundResource(R.drawable.ic_main_list_frame_good_attention);
                        mFlagTvTop.setText("即将开抢");
                        // Clickability is restored here because other branches switch it off on
                        // this frame when the row is rebound.
                        mFlagFrame.setClickable(true);
                        mFlagFrame.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Captures the record at tap time, so the asynchronous callback
                                // updates that record even if the row is rebound before the
                                // response arrives.
                                final GoodData data = mBaseData;
                                // A logged-out user gets a toast and the login screen instead of a
                                // follow request.
                                if (AccountManager.getInstance(getContext()).isLoggedIn()) {
                                    FollowManager.getInstance().followGood(getContext(), new ServiceCallback() {
                                        @Override
                                        public void onServiceResult(ServiceResponse response) {
                                            // Only action code 4866 is handled; responses with any
                                            // other code are ignored.
                                            switch (response.actionCode) {
                                                case 4866: {
                                                    if (response.resultCode == 0) {
                                                        CustomToast.makeText(getContext(), "关注成功",
                                                                Toast.LENGTH_SHORT).show();
                                                        // isFollowed is toggled, not set, on result 0 and on
                                                        // result 1034. Any other result leaves it unchanged
                                                        // and only shows the server message.
                                                        data.isFollowed = !data.isFollowed;
                                                    } else if (response.resultCode==1034) {
                                                        CustomToast.makeText(getContext(),
                                                                response.message, Toast.LENGTH_SHORT).show();
                                                        data.isFollowed = !data.isFollowed;
                                                    } else {
                                                        CustomToast.makeText(getContext(),
                                                                response.message, Toast.LENGTH_SHORT).show();
                                                    }
                                                    // Redraws the label only if the row still shows the
                                                    // captured record. Otherwise the change stays in the
                                                    // record and appears when that record is bound
                                                    // again.
                                                    if (data == mBaseData) {
                                                        initFollowArea();
                                                    }
                                                }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }, mBaseData.specialId);

                                } else {
                                    CustomToast.makeText(getContext(), "您没有登录,请登录",
                                            Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    getContext().startActivity(intent);
                                }
                            }
                        });
                        // Fills the bottom label from isFollowed now; the callback calls it again
                        // after a toggle.
                        initFollowArea();
                        mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                R.color.color_list_attention));
                    }
                } else {
                    // With no stateText, status alone picks the flag. Case 3 repeats the upcoming
                    // follow branch, cases 4 and 5 use the disabled frame with different bottom
                    // labels, and case 6 uses the running frame. Any other value leaves the flag
                    // views as earlier binds set them.
                    switch (mBaseData.status) {
                        case 3:
                            mFlagFrame
                                    .setBackgroundResource(R.drawable.ic_main_list_frame_good_attention);
                            mFlagTvTop.setText("即将开抢");
                            mFlagFrame.setClickable(true);
                            mFlagFrame.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same capture-and-compare flow as the upcoming branch above;
                                    // keep both copies in step when changing either one.
                                    final GoodData data = mBaseData;
                                    if (AccountManager.getInstance(getContext()).isLoggedIn()) {
                                        FollowManager.getInstance().followGood(getContext(), new ServiceCallback() {
                                            @Override
                                            public void onServiceResult(ServiceResponse response) {
                                                switch (response.actionCode) {
                                                    case 4866: {
                                                        if (response.resultCode == 0) {
                                                            CustomToast.makeText(getContext(), "关注成功",
                                                                    Toast.LENGTH_SHORT).show();
                                                            data.isFollowed = !data.isFollowed;
                                                        } else if (response.resultCode==1034) {
                                                            CustomToast.makeText(getContext(),
                                                                    response.message, Toast.LENGTH_SHORT).show();
                                                            data.isFollowed = !data.isFollowed;
                                                        } else {
                                                            CustomToast.makeText(getContext(),
                                                                    response.message, Toast.LENGTH_SHORT).show();
                                                        }
                                                        if (data == mBaseData) {
                                                            initFollowArea();
                                                        }
                                                    }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }, mBaseData.specialId);
                                    } else {
                                        CustomToast.makeText(getContext(), "您没有登录,请登录",
                                                Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(getContext(), LoginActivity.class);
                                        getContext().startActivity(intent);
                                    }
                                }
                            });
                            initFollowArea();
                            mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                    R.color.color_list_attention));
                            break;
                        case 4:
                            mFlagFrame.setClickable(false);
                            mFlagFrame
                                    .setBackgroundResource(R.drawable.ic_main_list_frame_disable_good);
                            mFlagTvTop.setText("剩余" + mBaseData.remainCount + "份");
                            mFlagTvBottom.setText("已结束");
                            mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                    R.color.color_good_label_disable_color));
                            break;
                        case 5:
                            mFlagFrame.setClickable(false);
                            mFlagFrame
                                    .setBackgroundResource(R.drawable.ic_main_list_frame_disable_good);
                            mFlagTvTop.setText("剩余" + mBaseData.remainCount + "份");
                            mFlagTvBottom.setText("已售罄");
                            mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                    R.color.color_good_label_disable_color));
                            break;
                        case 6:
                            mFlagFrame.setClickable(false);
                            mFlagFrame
                                    .setBackgroundResource(R.drawable.ic_main_list_frame_good_knock_now);
                            mFlagTvTop.setText("剩余" + mBaseData.remainCount + "份");
                            mFlagTvBottom.setText("马上抢");
                            mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                    R.color.color_list_knock_now));
                            break;
                    }
                }
            } else {
                // Other types never react to taps on the flag. Status 2 uses the disabled frame
                // and a fixed label; every other status uses the comment frame with commentDesc.
                mFlagFrame.setClickable(false);
                if (mBaseData.status == 2) {
                    if (mTopLine != null && mBaseData != null) {
                        if (mBaseData.showHeader) {
                            mTopLine.setVisibility(View.VISIBLE);
                        } else {
                            mTopLine.setVisibility(View.GONE);
                        }
                    }
                    mFlagFrame
                            .setBackgroundResource(R.drawable.ic_main_list_frame_disable_good);
                    mFlagTvTop.setText("已售 " + mBaseData.soldCount);
                    if (mFlagTvBottom != null) {
                        mFlagTvBottom.setText("已下架");
                        mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                R.color.color_good_label_disable_color));
                    }
                } else {
                    if (mTopLine != null && mBaseData != null) {
                        if (mBaseData.showHeader) {
                            mTopLine.setVisibility(View.VISIBLE);
                        } else {
                            mTopLine.setVisibility(View.GONE);
                        }
                    }
                    mFlagFrame
                            .setBackgroundResource(R.drawable.ic_main_list_frame_good_comment);
                    mFlagTvTop.setText("已售 " + mBaseData.soldCount);
                    if (mFlagTvBottom != null) {
                        mFlagTvBottom.setText(mBaseData.commentDesc);
                        mFlagTvBottom.setBackgroundColor(getContext().getResources().getColor(
                                R.color.color_list_good_comment));
                    }
                }
            }

            // Set on every bind from the record, overriding any earlier setDividerAreaHide call.
            if (mBaseData.hideDivider) {
                mUnderDividerLine.setVisibility(GONE);
            } else {
                mUnderDividerLine.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Requires a bound record. It reads isFollowed and writes only the bottom flag text, leaving
     * that label's background color to the caller.
     */
    public void initFollowArea() {
        if (mBaseData.isFollowed) {
            mFlagTvBottom.setText("已关注");
        } else {
            mFlagTvBottom.setText("关注");
        }

    }
}
