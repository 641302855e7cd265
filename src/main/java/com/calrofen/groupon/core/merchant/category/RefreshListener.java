/*
 * On a swipe refresh, this restarts location only when the network is reported available.
 * Regardless of the network, it then marks the fragment as refreshing, reloads every filter's data
 * and calls ListUtils.handleRefresh with the fragment's activity.
 */
package com.calrofen.groupon.core.merchant.category;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.core.merchant.location.LocationManager;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MerchantCategoryFragment fragment;

	RefreshListener(MerchantCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity(), false)) {
			LocationManager.getInstance().startLocation();
		}
		fragment.refreshing = true;
		fragment.reloadAllFilterData();
		ListUtils.handleRefresh(fragment.mCategoryResults.d, fragment.getActivity());
	}
}
