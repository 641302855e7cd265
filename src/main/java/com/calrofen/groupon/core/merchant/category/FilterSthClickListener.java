/*
 * Routes taps to MerchantCategoryFragment.onFilterSthClick. As a ButterKnife
 * DebouncingOnClickListener, it receives the click in doClick and closely repeated taps are
 * dropped.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FilterSthClickListener extends DebouncingOnClickListener {
	final MerchantCategoryFragment$$ViewBinder binder;
	final MerchantCategoryFragment fragment;

	FilterSthClickListener(MerchantCategoryFragment$$ViewBinder binder, MerchantCategoryFragment fragment) {
		this.binder = binder;
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View p) {
		this.fragment.onFilterSthClick();
	}
}
