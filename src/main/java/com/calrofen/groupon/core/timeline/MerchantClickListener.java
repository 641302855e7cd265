/*
 * Opens the merchant linked to a share through MerchantUtils.openBusinessCenter.
 */
package com.calrofen.groupon.core.timeline;

import android.app.Activity;
import android.view.View;

import com.calrofen.groupon.common.bean.timeline.TimelineItem;

/**
 * 点动态中的商家名打开商家详情。
 */
final class MerchantClickListener implements View.OnClickListener {
    final TimelineListAdapter adapter;
    final TimelineItem item;

    MerchantClickListener(TimelineListAdapter adapter, TimelineItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // openBusinessCenter needs an Activity, so with any other kind of context the click does
        // nothing.
        if (adapter.context instanceof Activity) {
            MerchantUtils.openBusinessCenter((Activity) adapter.context, item.merchantId);
        }
    }
}
