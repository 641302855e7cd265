/*
 * Applies choices from the price filter view. num picks the price bounds stored on the fragment,
 * and flag2 sets activityFlag and activityOnly. flag decides whether the popup closes and the list
 * reloads.
 */
package com.calrofen.groupon.core.merchant.category;

import android.widget.PopupWindow;

import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.ui.CategoryPriceFilterView;

final class PriceFilterSelectListener implements CategoryPriceFilterView.OnItemSelectListener {
	final MerchantCategoryFragment fragment;
	final PopupWindow popupWindow;

	PriceFilterSelectListener(MerchantCategoryFragment fragment, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void getValue(int num, String text, boolean flag, boolean flag2) {
		// Map the selected price range to its lower and upper bound
		switch (num) {
			case 0:
				fragment.avgPriceX = "0";
				fragment.avgPriceY = "50";
				break;
			case 1:
				fragment.avgPriceX = "50";
				fragment.avgPriceY = "100";
				break;
			case 2:
				fragment.avgPriceX = "100";
				fragment.avgPriceY = "200";
				break;
			case 3:
				fragment.avgPriceX = "200";
				fragment.avgPriceY = "500";
				break;
			case 4:
				fragment.avgPriceX = "500";
				fragment.avgPriceY = "-1";
				break;
			// -1 only copies the text to the filter tab and leaves both bounds as they were. A num
			// not listed changes no bounds.
			case -1:
				fragment.mCategoryFilterSth.setText(text);
				break;
			case -2:
				fragment.avgPriceX = "0";
				fragment.avgPriceY = "-1";
				break;
		}
		// flag2 is applied on every call, whatever num is.
		if (flag2) {
			fragment.activityFlag = 1;
			fragment.activityOnly = true;
		} else {
			fragment.activityFlag = 0;
			fragment.activityOnly = false;
		}
		// Example: num 2 with flag true and flag2 false stores "100" and "200" and sets
		// activityFlag to 0. It then closes the popup, reloads the list and puts the text on the
		// tab. With num -1, the popup closes but no request is made.
		if (flag) {
			popupWindow.dismiss();
			if (num != -1) {
				fragment.refreshing = true;
				fragment.requestMerchantList();
				fragment.setLoadState(BaseFragment.LoadState.LOADING);
			}
			fragment.mCategoryFilterSth.setText(text);
		}
	}
}
