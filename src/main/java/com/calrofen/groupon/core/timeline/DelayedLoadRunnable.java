/*
 * When run while the fragment is still attached, it asks TimelineRequester for the current city's
 * shares, with the fragment receiving the response.
 */
package com.calrofen.groupon.core.timeline;

import com.calrofen.groupon.base.ZzApp;

/**
 * 登录用户自己的动态页：读取当前城市的动态（zz/share）的当前页。
 */
final class DelayedLoadRunnable implements Runnable {
    final TimelineListFragment fragment;

    DelayedLoadRunnable(TimelineListFragment fragment, String userId) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            // fragment.page is read at run time, so a page change made before the runnable runs is
            // used.
            TimelineRequester.getInstance().requestCityShares(fragment, ZzApp.getInstance().getCity().id, fragment.page);
        }
    }
}
