/*
 * Debounced handler that passes the clicked view to fragment.onClick, the same method
 * ContentClickListener calls. The fragment therefore receives the view itself rather than a
 * dedicated callback.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RootClickListener extends DebouncingOnClickListener {
	final MerchantCategoryFragment$$ViewBinder binder;
	final MerchantCategoryFragment fragment;

	RootClickListener(MerchantCategoryFragment$$ViewBinder binder, MerchantCategoryFragment fragment) {
		this.binder = binder;
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View p) {
		this.fragment.onClick(p);
	}
}
