/*
 * Hides the fragment's first-run notice when tapped. A back press in MerchantCategoryActivity
 * makes the same change while the notice is showing.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;

final class HideFilterClickListener implements View.OnClickListener {
	final MerchantCategoryFragment fragment;

	HideFilterClickListener(MerchantCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View p) {
		fragment.firstRunNotify.setVisibility(View.GONE);
	}
}
