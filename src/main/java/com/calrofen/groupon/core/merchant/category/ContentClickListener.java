/*
 * Debounced handler that calls fragment.onClick with the clicked view. It shares that method with
 * RootClickListener, so the view itself is what reaches the fragment.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ContentClickListener extends DebouncingOnClickListener {
	final MerchantCategoryFragment$$ViewBinder binder;
	final MerchantCategoryFragment fragment;

	ContentClickListener(MerchantCategoryFragment$$ViewBinder binder, MerchantCategoryFragment fragment) {
		this.binder = binder;
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View p) {
		this.fragment.onClick(p);
	}
}
