/*
 * Binds RankingItemFragment's merchant list and label by id into its fields and sets a
 * RakBackClickListener on the back button. unbind nulls the two fields but leaves the click
 * listener on the view. All three ids must be present in the source, since each lookup goes
 * through findRequiredView.
 */
package com.calrofen.groupon.core.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class RankingItemFragment$$ViewBinder<T extends RankingItemFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
	    View view;
	    view = (View) finder.findRequiredView(source, R.id.id_rak_urv, "field 'mRankingList'");
	    target.mRankingList = (UltimateRecyclerView) finder.castView(view, R.id.id_rak_urv, "field 'mRankingList'");
	    view = (View) finder.findRequiredView(source, R.id.id_ranking_label, "field 'mRankingLabel'");
	    target.mRankingLabel = (TextView) finder.castView(view, R.id.id_ranking_label, "field 'mRankingLabel'");
	    view = (View) finder.findRequiredView(source, R.id.id_rak_back, "method 'onRakBackClicked'");
	    view.setOnClickListener(new RakBackClickListener(this, target));
	}
	@Override
	public void unbind(T target) {
	    target.mRankingList = null;
	    target.mRankingLabel = null;
	}
}
