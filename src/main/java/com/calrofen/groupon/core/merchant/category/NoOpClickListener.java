/*
 * Click listener whose onClick is empty, so a view using it accepts taps and nothing happens.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final MerchantCategoryFragment fragment;

	NoOpClickListener(MerchantCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View p) {
	}
}
