/*
 * Applies a category picked in the all-dish popup. The tab shows the item's name and the popup
 * closes. The item's id becomes categoryId, refreshing is set, the merchant list is requested and
 * the loading state is shown.
 */
package com.calrofen.groupon.core.merchant.category;

import android.widget.PopupWindow;

import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.ui.CategoryCmnFilterView;

final class AllDishFilterSelectListener implements CategoryCmnFilterView.OnItemSelectListener {
	final MerchantCategoryFragment fragment;
	final PopupWindow popupWindow;

	AllDishFilterSelectListener(MerchantCategoryFragment fragment, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void getFilterData(CategoryItem categoryItem) {
		fragment.mCategoryAllDish.setText(categoryItem.name);
		popupWindow.dismiss();
		// categoryId and refreshing are stored on the fragment before requestMerchantList is
		// called. The loading state is set only after the request has started.
		fragment.categoryId = categoryItem.id;
		fragment.refreshing = true;
		fragment.requestMerchantList();
		fragment.setLoadState(BaseFragment.LoadState.LOADING);
	}
}
