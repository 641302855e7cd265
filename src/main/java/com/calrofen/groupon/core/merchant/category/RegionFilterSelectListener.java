/*
 * Applies a region picked in the region popup. It closes the popup, shows the region name on the
 * around tab and stores its id as regionId. It then sets refreshing, requests the merchant list
 * and shows the loading state.
 */
package com.calrofen.groupon.core.merchant.category;

import android.widget.PopupWindow;

import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.ui.CategoryRegionFilterView;

final class RegionFilterSelectListener implements CategoryRegionFilterView.OnItemSelectListener {
	final MerchantCategoryFragment fragment;
	final PopupWindow popupWindow;

	RegionFilterSelectListener(MerchantCategoryFragment fragment, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void getFilterData(CategoryItem categoryItem) {
		popupWindow.dismiss();
		fragment.mCategoryAround.setText(categoryItem.name);
		// regionId and refreshing are in place before requestMerchantList is called.
		fragment.regionId = categoryItem.id;
		fragment.refreshing = true;
		fragment.requestMerchantList();
		fragment.setLoadState(BaseFragment.LoadState.LOADING);
	}
}
