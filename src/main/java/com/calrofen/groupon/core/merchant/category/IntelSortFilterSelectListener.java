/*
 * Applies a sort option picked in the popup. It closes the popup and stores the item's id as
 * sortId. It then sets refreshing, requests the merchant list and shows the loading state.
 */
package com.calrofen.groupon.core.merchant.category;

import android.widget.PopupWindow;

import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.ui.CategoryCmnFilterView;

final class IntelSortFilterSelectListener implements CategoryCmnFilterView.OnItemSelectListener {
	final MerchantCategoryFragment fragment;
	final PopupWindow popupWindow;

	IntelSortFilterSelectListener(MerchantCategoryFragment fragment, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void getFilterData(CategoryItem categoryItem) {
		popupWindow.dismiss();
		fragment.sortId = categoryItem.id;
		fragment.refreshing = true;
		fragment.requestMerchantList();
		fragment.setLoadState(BaseFragment.LoadState.LOADING);
		// Unlike the all-dish and region listeners, this one updates the tab label last, after the
		// request has started.
		fragment.mCategoryIntelSort.setText(categoryItem.name);
	}
}
