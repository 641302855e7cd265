/*
 * Whenever the all-dish popup is dismissed, this hides the fragment's cover view and unchecks the
 * all-dish tab, so the header returns to its idle look.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;
import android.widget.PopupWindow;

final class AllDishDismissListener implements PopupWindow.OnDismissListener {
	final MerchantCategoryFragment fragment;

	AllDishDismissListener(MerchantCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		fragment.mCategoryCover.setVisibility(View.GONE);
		fragment.mCategoryAllDish.setChecked(false);
	}
}
