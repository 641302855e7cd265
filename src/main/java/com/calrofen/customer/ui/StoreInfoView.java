/*
 * Shows a store's name, address and distance, opens a map of the store when the view is clicked,
 * and opens the phone dialer from a call button. The constructors inflate the layout and wire the
 * call button at once. Callers then pass a StoreData to setBaseData and call initData to fill the
 * texts and attach the map click. Both click handlers read the shared baseData field when the
 * click happens, not when they are registered, so replacing the data later changes what is mapped
 * or dialed.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.activity.MapMarkerActivity;
import com.calrofen.customer.model.data.StoreData;
import com.calrofen.customer.util.CommonUtil;

/**
 * 详情首页商铺信息
 * 
 */
public class StoreInfoView extends FrameLayout {
    private View mStoreInfoContainer;
    private TextView mStoreTitle;
    private TextView mStoreAddress;
    private TextView mStoreDistances;
    private View mDividerTop;
    private View mDividerBottom;
    private View mCallPhone;
    /**
     * This is package-private and shared by initData and both click listeners; it may be null
     * until setBaseData is called.
     */
    StoreData baseData;

    /**
     * @param baseData
     *            设置baseData
     */
    public void setBaseData(StoreData baseData) {
        // This only stores the data; nothing on screen changes until initData runs.
        this.baseData = baseData;
    }

    public StoreInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public StoreInfoView(Context context) {
        super(context);
        initUI();
    }

    public void initData() {
        // With no data nothing is shown and no map click is attached, so the view is not clickable
        // for the map.
        if (baseData != null) {
            mStoreTitle.setText(baseData.name);

            if (baseData.address != null) {
                // The prefix check keeps the label from appearing twice: "地址：X" is shown
                // unchanged, while "X" becomes "地址：X". A null address leaves whatever text the
                // layout already had.
                if (baseData.address.startsWith("地址")) {
                    mStoreAddress.setText(baseData.address);
                } else {
                    mStoreAddress.setText("地址：" + baseData.address);
                }
            }

            // Appending "" turns the value returned by CommonUtil.getDistance into text for the
            // distance field.
            mStoreDistances.setText(CommonUtil.getDistance(baseData.latitude,baseData.longitude) + "");

            setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This is checked again at click time because setBaseData(null) may have been
                    // called after the listener was attached.
                    if (baseData != null) {
                        Intent i = new Intent(getContext(), MapMarkerActivity.class);
                        i.putExtra("lat", baseData.latitude);
                        i.putExtra("lng", baseData.longitude);
                        i.putExtra("address", baseData.address);
                        getContext().startActivity(i);
                    }
                }
            });
        }
    }

    /**
     * 显示分割线
     */
    public void setDividerShow() {
        mDividerBottom.setVisibility(View.VISIBLE);
        mDividerTop.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏顶部分割线
     */
    public void setTopDividerHide() {
        mDividerTop.setVisibility(View.GONE);
    }
 
    /**
     * 初始化UI
     */
    public void initUI() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.customview_store_info, this);
        mStoreInfoContainer = findViewById(R.id.store_info_container);
        mStoreTitle = (TextView) findViewById(R.id.detail_business_name);
        mStoreAddress = (TextView) findViewById(R.id.detail_business_add);
        mStoreDistances = (TextView) findViewById(R.id.detail_business_distance);

        mDividerTop = findViewById(R.id.store_info_top_divider);
        mDividerBottom = findViewById(R.id.store_info_bottom_divider);
        
        mCallPhone = findViewById(R.id.detail_call_phone);
        // This listener is attached during construction, before any data exists, so it must check
        // for null data and a null phone itself.
        mCallPhone.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (baseData != null && baseData.phone != null) {
                    String phones = "";
                    // Only the part before the first "/" is dialed. For example, "123/456" dials
                    // "123", while "123" with no slash leaves phones empty and dials the whole
                    // string. If the string starts with "/", the prefix is empty and the whole
                    // string is dialed as well.
                    if (baseData.phone.indexOf("/") > -1) {
                        phones = baseData.phone.substring(0, baseData.phone.indexOf("/"));
                    }
                    Intent intent;
                    if (phones != null && phones.length() > 0) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones));
                    } else {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + baseData.phone));
                    }
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
