/*
 * Opens the detail screen for the tapped article result. It also records the current keyword in
 * the article search history, but only the first time that keyword leads to a result.
 */
package com.calrofen.groupon.core.merchant.adapter;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.discover.DiscoverDetailActivity;
import com.calrofen.groupon.core.merchant.search.SearchResults;
import com.calrofen.groupon.db.helper.HistoryDynamicSearchHelper;

final class SearchResultClickListener implements View.OnClickListener {
	final MerchantSearchAdapter adapter;
	final int position;

	SearchResultClickListener(MerchantSearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View p) {
		Intent intent = new Intent(adapter.context, DiscoverDetailActivity.class);
		// The position captured when the listener was made indexes articleList. That list must
		// still hold that position when the click arrives.
		intent.putExtra("shareId", adapter.searchResult.articleList.get(position).shareId);
		adapter.context.startActivity(intent);
		// Store the keyword in the search history only once
		if (!MerchantSearchAdapter.containsKeyword(SearchResults.getInstance().articleResults, adapter.keyword)) {
			// The database row and the in-memory articleResults entry are added together, which
			// keeps the containsKeyword check on the list in step with what is stored. An event
			// tagged "merchant_search" is then posted on the EventBus.
			HistoryDynamicSearchHelper.getInstance().insert(adapter.keyword);
			SearchResults.getInstance().articleResults.add(adapter.keyword);
			EventBus.getInstance().post(new EventMessage("merchant_search", 0x74, true));
		}
	}
}
