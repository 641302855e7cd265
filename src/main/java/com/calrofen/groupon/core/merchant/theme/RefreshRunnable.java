/*
 * When run, calls setRefreshing(true) on mThemeRecyclerview.d of the theme activity.
 */
package com.calrofen.groupon.core.merchant.theme;

final class RefreshRunnable implements Runnable {
    final ThemeActivity activity;

    RefreshRunnable(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mThemeRecyclerview.d.setRefreshing(true);
    }
}
