/*
 * Passes a tap on a grid cell to ThreeGridAdapter's onItemClickListener with the clicked view. The
 * listener must be set before clicks arrive.
 */
package com.calrofen.groupon.core.merchant.adapter;

import android.view.View;

final class ThreeGridClickListener implements View.OnClickListener {
	final ThreeGridAdapter adapter;
	final int position;

	ThreeGridClickListener(ThreeGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View p) {
		adapter.onItemClickListener.onItemClick(p);
	}
}
