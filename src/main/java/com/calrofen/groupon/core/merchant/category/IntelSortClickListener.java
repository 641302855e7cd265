/*
 * Routes taps to MerchantCategoryFragment.onIntelSortClick. Being a ButterKnife
 * DebouncingOnClickListener, it gets the click in doClick and ignores closely repeated taps.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IntelSortClickListener extends DebouncingOnClickListener {
	final MerchantCategoryFragment$$ViewBinder binder;
	final MerchantCategoryFragment fragment;

	IntelSortClickListener(MerchantCategoryFragment$$ViewBinder binder, MerchantCategoryFragment fragment) {
		this.binder = binder;
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View p) {
		this.fragment.onIntelSortClick();
	}
}
