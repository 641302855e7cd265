/*
 * Looks up the ranking list by id in the given source, casts it to UltimateRecyclerView and stores
 * it in RankingFragment's mRankingRecyclerView. unbind nulls that field so the fragment stops
 * referencing the view.
 */
package com.calrofen.groupon.core.ranking;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class RankingFragment$$ViewBinder<T extends RankingFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
	    View view;
	    view = (View) finder.findRequiredView(source, R.id.id_ranking_list, "field 'mRankingRecyclerView'");
	    target.mRankingRecyclerView = (UltimateRecyclerView) finder.castView(view, R.id.id_ranking_list, "field 'mRankingRecyclerView'");
	}
	@Override
	public void unbind(T target) {
	    target.mRankingRecyclerView = null;
	}
}
