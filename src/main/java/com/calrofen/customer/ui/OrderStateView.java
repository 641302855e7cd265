/*
 * Renders one order as a list card. After setBaseData supplies an OrderData, initData fills in the
 * store, item, count and price, and switches the status label, action button and coupon rows by
 * the order's state. Clicks hand data to other screens through static fields before starting them:
 * the card opens order detail, the pay button builds an OrderInfo for the pay screen, the comment
 * button passes the order to the comment screen, and each coupon row opens a QR detail screen.
 * Both constructors call initUI, so the child views exist before initData runs.
 */
package com.calrofen.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.common.mode.order.OrderData;
import com.calrofen.customer.common.mode.order.OrderInfo;
import com.calrofen.customer.activity.BaseActivity;
import com.calrofen.customer.activity.CommentActivity;
import com.calrofen.customer.activity.QRcodeDetailActivity;
import com.calrofen.customer.activity.SubmitOrderOrPayOrderActivity;
import com.calrofen.customer.activity.order.OrderDetailActivity;
import com.calrofen.customer.fragment.CommentFragment;
import com.calrofen.customer.manager.ImageLoaderManager;

public class OrderStateView extends FrameLayout implements View.OnClickListener {
    private Button mActionButton;
    /**
     * Public so callers can reach it; initData shows it only for unpaid orders.
     */
    public Button mCancelOrderButton;
    private TextView mStoreNameView;
    private ImageView mPicView;
    private TextView mGoodNameView;
    private TextView mOrderStateView;
    private TextView mActionText;
    /**
     * The order rendered by initData and read later by every click handler; while it is null,
     * initData does nothing.
     */
    OrderData mBaseData;
    private TextView mCountView;
    private TextView mTotalPricesView;
    /**
     * A shared main-thread handler, used only to delay the screenshot taken when a coupon row is
     * clicked.
     */
    public static Handler sUIHandler=new Handler(Looper.getMainLooper());
    /**
     * Holds one inflated row per coupon; it is shown only for unconsumed orders that have at least
     * one coupon.
     */
    private LinearLayout mPayDoneContainers; 

    public static enum OrderState {
        NOTPAY, NOTCONSUME, NOTCOMMENT, REFUNDING, DONE
    }

    public OrderStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public OrderStateView(Context context) {
        super(context);
        initUI();
    }

    /**
     * Only stores the order; nothing on screen changes until initData is called.
     */
    public void setBaseData(OrderData baseData) {
        this.mBaseData = baseData;
    }

    /**
     * Inflates the card layout into this view and caches its children, so every later lookup goes
     * through these fields.
     */
    public void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.customview_order_state, this);
        mOrderStateView = (TextView) findViewById(R.id.item_order_state);
        mStoreNameView = (TextView) findViewById(R.id.item_store_name);
        mPicView = (ImageView) findViewById(R.id.order_pic);
        mGoodNameView = (TextView) findViewById(R.id.order_good_name);
        mActionButton = (Button) findViewById(R.id.state_button);
        mCancelOrderButton = (Button) findViewById(R.id.cancel_order_button);
        mActionText = (TextView) findViewById(R.id.comment_word);
        mCountView = (TextView) findViewById(R.id.order_good_number);
        mTotalPricesView = (TextView) findViewById(R.id.order_good_price);
        mPayDoneContainers = (LinearLayout) findViewById(R.id.pay_done_coupon_containers);
    }

    /**
     * Hides the coupon area and cancel button first, so a reused card does not keep them from an
     * earlier order; each state branch then turns on only what it needs.
     */
    public void initData() {
        if (mBaseData != null) {
            mPayDoneContainers.setVisibility(View.GONE);
            mCancelOrderButton.setVisibility(View.GONE);
            switch (mBaseData.orderState) {
                case NOTPAY:
                    mCancelOrderButton.setVisibility(View.VISIBLE);
                    mOrderStateView.setText("待付款");
                    mOrderStateView.setTextColor(getResources().getColor(R.color.color_myorder_not_pay));
                    mActionText.setVisibility(View.GONE);
                    mActionButton.setVisibility(View.VISIBLE);
                    mActionButton.setBackgroundResource(R.drawable.selector_my_order_list_need_pay_button);
                    mActionButton.setText("付款");
                    mActionButton.setTextColor(getResources().getColor(R.color.color_white_and_little_red));
                    mActionButton.setOnClickListener(this);
                    break;
                case NOTCONSUME:
                    mOrderStateView.setText("待消费");
                    mOrderStateView.setTextColor(getResources().getColor(R.color.color_myorder_not_consume));
                    mActionText.setVisibility(View.VISIBLE);
                    mActionButton.setVisibility(View.GONE);
                    mActionText.setText("已付款,快去消费吧~");
                    if (mBaseData.couponList.size() > 0) {
                        mPayDoneContainers.setVisibility(View.VISIBLE);
                    }
                    // Old rows are removed before new ones are added, so calling initData again
                    // does not duplicate coupons.
                    mPayDoneContainers.removeAllViews();
                    for (int i = 0; i < mBaseData.couponList.size(); i++) {
                        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_pay_done_qrcode_item,
                                mPayDoneContainers, false);
                        TextView tv = (TextView) item.findViewById(R.id.pay_done_coupon_number);
                        final String couponCode = mBaseData.couponList.get(i).code;
                        final String title;
                        // The 1-based position is padded to two digits: index 0 gives 01, index 8
                        // gives 09, index 9 gives 10.
                        if (i < 9) {
                            title = "猪猪券" + "0" + (i + 1) + "：";
                            tv.setText(title + couponCode);
                        } else {
                            title = "猪猪券" + (i + 1) + "：";
                            tv.setText(title + couponCode);
                        }
                        // Coupons whose status is 1 are drawn with struck-through text.
                        if (mBaseData.couponList.get(i).status == 1) {
                            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tv.getPaint().setStrikeThruText(true);
                            tv.getPaint().setStrokeWidth(32);
                        }
                        item.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), QRcodeDetailActivity.class);
                                // The detail screen is started at once, and about 100 ms later a
                                // drawing-cache snapshot of base_top_container is stored in the
                                // static QRcodeDetailActivity.qrCodeBitmap. The context must be an
                                // Activity for the cast to succeed.
                                sUIHandler.postDelayed(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        View container = ((Activity) getContext()).getWindow().getDecorView()
                                                .findViewById(R.id.base_top_container);
                                        if (container != null) {
                                            // Destroying the cache first makes buildDrawingCache
                                            // redraw the view rather than return an earlier
                                            // snapshot.
                                            container.destroyDrawingCache();
                                            container.buildDrawingCache();
                                            QRcodeDetailActivity.qrCodeBitmap = container.getDrawingCache();
                                        }
                                    }
                                }, 100);
                                intent.putExtra("INTENT_ARG_TITLE", title);
                                intent.putExtra("INTENT_ARG_COUPONCODE", couponCode);
                                getContext().startActivity(intent);
                            }
                        });
                        mPayDoneContainers.addView(item);
                        // Only the last row hides its divider line.
                        if(i == mBaseData.couponList.size()-1){
                            View line = item.findViewById(R.id.pay_done_qr_line);
                            line.setVisibility(View.GONE);
                        }
                    }
                    break;
                case NOTCOMMENT:
                    mOrderStateView.setText("待评价");
                    mOrderStateView.setTextColor(getResources().getColor(R.color.color_myorder_not_comment));
                    mActionText.setVisibility(View.GONE);
                    mActionButton.setVisibility(View.VISIBLE);
                    mActionButton.setBackgroundResource(R.drawable.selector_my_order_list_need_comment_button);
                    mActionButton.setText("评价");
                    mActionButton.setTextColor(getResources().getColor(R.color.color_white_and_little_red));
                    mActionButton.setOnClickListener(null);
                    // Passes the order through the static CommentFragment.orderData, then starts
                    // the comment screen.
                    mActionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            CommentFragment.orderData=mBaseData;
                            Intent intent=new Intent(getContext(),CommentActivity.class);
                            getContext().startActivity(intent);
                        }
                    });
                    break;
                case REFUNDING:
                    mActionText.setVisibility(View.VISIBLE);
                    mOrderStateView.setText("退款中");
                    mOrderStateView.setTextColor(getResources().getColor(R.color.color_myorder_refunding));
                    mActionButton.setVisibility(View.GONE);
                    mActionText.setText("已申请退款，请耐心等待～");
                    break;
                case DONE:
                    mOrderStateView.setText("已评价");
                    mOrderStateView.setTextColor(getResources().getColor(R.color.color_common_disable));
                    mActionText.setVisibility(View.GONE);
                    mActionButton.setVisibility(View.GONE);
                    break;
            }
            // A tap on the whole card opens order detail only when the context is a BaseActivity.
            // The full order goes through the static OrderDetailActivity.orderInfo, and the state
            // and id go as extras.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) getContext();
                        if (activity != null) {
                            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                            OrderDetailActivity.orderInfo= mBaseData;
                            intent.putExtra("INTENT_ARG_ORDER_STATE", mBaseData.orderState);
                            intent.putExtra("INTENT_ARG_ORDER_ID", mBaseData.orderId);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            // These shared fields are filled the same way for every state.
            ImageLoaderManager.getInstance().displayImage(mBaseData.picUrl, mPicView, 0);
            mGoodNameView.setText(mBaseData.goodName);
            mStoreNameView.setText(mBaseData.storeName);
            mCountView.setText(mBaseData.goodCount);
            mTotalPricesView.setText("￥"+ mBaseData.price);
        }
    }

    /**
     * Only the pay button (state_button) is matched; it gets this listener in the NOTPAY branch.
     * It copies the order into a new OrderInfo, stores it in SubmitOrderOrPayOrderActivity.order,
     * then calls BaseActivity.launch with null extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.state_button:
                OrderInfo order=new OrderInfo();
                order.storeName=mBaseData.storeName;
                order.goodName=mBaseData.goodName;
                order.price=mBaseData.price;
                order.count=mBaseData.goodCount;
                order.orderId=mBaseData.orderId;
                order.totalPrice=mBaseData.totalPrice;
                SubmitOrderOrPayOrderActivity.order=order;
                BaseActivity.launch(getContext(), null);
                break;
            default:
                break;
        }
    }
    
    /**
     * Shows a text prompt in place of the action button. A later initData call resets both of them
     * for every state, overwriting this.
     */
    public void setCommentStyleView(){
        mActionText.setVisibility(View.VISIBLE);
        mActionButton.setVisibility(View.GONE);
        mActionText.setText("已消费,点评一下吧~ ");
    }

}
