/*
 * Static helper that starts the merchant detail screen for a merchant id, or does nothing when
 * there is no link.
 */
package com.calrofen.groupon.core.timeline;

import android.app.Activity;
import android.text.TextUtils;

import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;

/**
 * 从动态打开所关联的商家
 */
public final class MerchantUtils {

    private MerchantUtils() {
    }

    /**
     * 打开商家详情；没有关联商家时不做任何事
     */
    public static void openBusinessCenter(Activity activity, String merchantId) {
        // A null activity is skipped, and so is a null, empty or "0" id.
        if (activity != null && !TextUtils.isEmpty(merchantId) && !"0".equals(merchantId)) {
            MerchantDetailsActivity.start(activity, merchantId);
        }
    }
}
