/*
 * Clears one kind of saved search history when tapped. The adapter's searchType picks which
 * history table and which SearchResults list to empty, and then the adapter's own items are
 * emptied and redrawn.
 */
package com.calrofen.groupon.core.merchant.adapter;

import android.view.View;

import com.calrofen.groupon.core.merchant.search.SearchResults;
import com.calrofen.groupon.db.helper.HistoryDynamicSearchHelper;
import com.calrofen.groupon.db.helper.HistoryNewsSearchHelper;
import com.calrofen.groupon.db.helper.HistoryShopSearchHelper;

final class ClearHistoryClickListener implements View.OnClickListener {
	final TextViewLinearLayoutAdapter adapter;

	ClearHistoryClickListener(TextViewLinearLayoutAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View p) {
		// Types 1, 2 and 3 select the shop, deal and article history. Any other value skips the
		// switch and only empties the adapter's list.
		switch (adapter.searchType) {
			case 1:
				HistoryShopSearchHelper.getInstance().deleteAll();
				SearchResults.getInstance().shopResults.clear();
				break;
			case 2:
				HistoryNewsSearchHelper.getInstance().deleteAll();
				SearchResults.getInstance().dealResults.clear();
				break;
			case 3:
				HistoryDynamicSearchHelper.getInstance().deleteAll();
				SearchResults.getInstance().articleResults.clear();
				break;
		}
		// The rows are cleared after the stored history, and notifyDataSetChanged makes the list
		// redraw empty.
		adapter.items.clear();
		adapter.notifyDataSetChanged();
	}
}
