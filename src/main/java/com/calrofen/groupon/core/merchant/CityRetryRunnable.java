/*
 * Sends the city name from the app's location info to MessageDispatcher, with the fragment as the
 * first argument, but only while the fragment is still attached to an activity.
 */
package com.calrofen.groupon.core.merchant;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.share.MessageDispatcher;

/**
 * 没有得到城市时，按定位到的城市名重新请求一次（任务 21）。
 */
final class CityRetryRunnable implements Runnable {
    final MerchantFragment fragment;

    CityRetryRunnable(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        // When there is no location info, or it has no city name, an empty string is sent instead
        // of null.
        String cityName = ZzApp.getInstance().getLocationInfo() != null
                ? ZzApp.getInstance().getLocationInfo().cityName : null;
        MessageDispatcher.getInstance().dispatch(fragment, cityName == null ? "" : cityName);
    }
}
