/*
 * Renders one red packet row. setBaseData supplies a RedPacketItemData, and initData(intentFrom)
 * fills the title, subtitle and expiry, then sets the radio button, unusable image and packet
 * image by the item's state. setRedPacketNum reveals the coupon code row and makes the whole view
 * open a QR detail screen, after scheduling a delayed snapshot of the window's top container.
 * initUI makes the radio button non-clickable, so its checked state changes only through
 * setChecked.
 */
package com.calrofen.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.common.mode.redpacket.RedPacketItemData;
import com.calrofen.customer.activity.QRcodeDetailActivity;

public class RedPacketsView extends RelativeLayout {

    private TextView mMainTitleTextView;
    private TextView mSubTitleTextView;
    private TextView mExpiryDate;
    private RadioButton mSelectButton;
    /**
     * Must be set before initData, which reads it without a null check.
     */
    private RedPacketItemData mBaseData;
    private TextView mCouponId;
    private ImageView mUnableImage;
    /**
     * The coupon code row; setRedPacketNum makes it visible.
     */
    private View mQRCodeItem;
    private View mRedPacketImage;

    public RedPacketsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public RedPacketsView(Context context) {
        super(context);
        initUI();
    }

    public void setBaseData(RedPacketItemData baseData) {
        this.mBaseData = baseData;
    }
    
    public RedPacketItemData getBaseData(){
        return mBaseData;
    }

    public void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.customview_red_packets, this);
        mMainTitleTextView = (TextView) findViewById(R.id.red_packets_main_title);
        mSubTitleTextView = (TextView) findViewById(R.id.red_packets_sub_title);
        mExpiryDate = (TextView) findViewById(R.id.red_packets_expiry_view);
        mSelectButton = (RadioButton) findViewById(R.id.red_packets_left_radio);
        mSelectButton.setClickable(false);
        mUnableImage = (ImageView) findViewById(R.id.red_packets_left_image_unable);
        mRedPacketImage = findViewById(R.id.red_packets_left_image_use);
        mQRCodeItem = findViewById(R.id.red_packet_qrcode_item);
        // The code text view is looked up inside the QR row rather than the whole layout.
        mCouponId = (TextView) mQRCodeItem.findViewById(R.id.pay_done_coupon_number);
    }
    
    public void setChecked(boolean flag){
        mSelectButton.setChecked(flag);
    }
    
    /**
     * Returns the radio button's view id, not whether it is checked.
     */
    public int getCheckedId(){
        return mSelectButton.getId();
    }
    
    /**
     * Shows the code with a label prefix and replaces any earlier click listener on the whole
     * view.
     */
    public void setRedPacketNum(final String number){
        mQRCodeItem.setVisibility(View.VISIBLE);
        mCouponId.setText("红包券："+number);
        setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QRcodeDetailActivity.class);
                // A new main-looper handler is made on each click, rather than sharing one.
                Handler handler=new Handler(Looper.getMainLooper()); 
                // The detail screen starts at once, and about 100 ms later a snapshot of
                // base_top_container is stored in the static QRcodeDetailActivity.qrCodeBitmap;
                // the context must be an Activity for the cast.
                handler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        View container = ((Activity) getContext()).getWindow().getDecorView()
                                .findViewById(R.id.base_top_container);
                        if (container != null) {
                            container.destroyDrawingCache();
                            container.buildDrawingCache();
                            QRcodeDetailActivity.qrCodeBitmap = container.getDrawingCache();
                        }
                    }
                }, 100);
                intent.putExtra("INTENT_ARG_TITLE", "红包券");
                intent.putExtra("INTENT_ARG_COUPONCODE", number);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * intentFrom matters only for usable packets: "intent_from_menu" shows the packet image, and
     * any other value, including null, shows the radio button for selection.
     */
    public void initData(String intentFrom) {
        mMainTitleTextView.setText(mBaseData.title);
        mSubTitleTextView.setText(mBaseData.subtitle);
        mExpiryDate.setText("有效期至：" + mBaseData.expiryDate);
        switch (mBaseData.state) {
            case CAN_USE:
                if ("intent_from_menu".equals(intentFrom)) {
                    mUnableImage.setVisibility(View.GONE);
                    mSelectButton.setVisibility(View.GONE);
                    mRedPacketImage.setVisibility(View.VISIBLE);
                } else {
                    mUnableImage.setVisibility(View.GONE);
                    mSelectButton.setVisibility(View.VISIBLE);
                    mRedPacketImage.setVisibility(View.GONE);
                }
                break;
            // CAN_NOT_USE and HAS_USED are handled alike: the radio button stays visible but uses
            // the disabled drawable.
            case CAN_NOT_USE:
                mSelectButton.setButtonDrawable(R.drawable.icon_disable_radio_button);
                mSelectButton.setClickable(false);
                mUnableImage.setVisibility(View.GONE);
                mSelectButton.setVisibility(View.VISIBLE);
                break;
            // Expired packets hide the radio button, show the unusable image, grey the title and
            // use a disabled expiry background.
            case OUT_OF_DATE:
                mSelectButton.setVisibility(View.GONE);
                mUnableImage.setVisibility(View.VISIBLE);
                mMainTitleTextView.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                mExpiryDate.setBackgroundResource(R.drawable.bg_expiry_date_disable);
                break;
            case HAS_USED:
                mSelectButton.setButtonDrawable(R.drawable.icon_disable_radio_button);
                mSelectButton.setClickable(false);
                mUnableImage.setVisibility(View.GONE);
                mSelectButton.setVisibility(View.VISIBLE);
                break;
            // Inactive packets reuse the unusable image slot, swapping in the click-to-activate
            // icon.
            case NOT_ACTIVE:
                mSelectButton.setVisibility(View.GONE);
                mRedPacketImage.setVisibility(View.GONE);
                mUnableImage.setVisibility(View.VISIBLE);
                mUnableImage.setImageResource(R.drawable.icon_click_to_active);
                break;
        }
    }
}
