/*
 * On a(), clears the fragment's refreshing flag and requests the merchant list. The filter and
 * refresh listeners set refreshing to true instead.
 */
package com.calrofen.groupon.core.merchant.category;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class LoadMoreListener implements UltimateRecyclerView.c_2 {
	final MerchantCategoryFragment fragment;

	LoadMoreListener(MerchantCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		fragment.refreshing = false;
		fragment.requestMerchantList();
	}
}
