/*
 * Fills the six view fields of a merchant row holder, looking each id up in the source and casting
 * it to the declared widget type. Name, address, distance and price info are TextViews, the goods
 * image is an ImageView and the score is a RatingBar. unbind nulls all six fields. The adapter
 * runs this binding only for holders built with bind set to true, so holders built otherwise keep
 * these fields null.
 */
package com.calrofen.groupon.core.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class RankingMerchantListAdapter$MerchItemViewHolder$$ViewBinder<T extends RankingMerchantListAdapter.MerchItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
	    View view;
	    view = (View) finder.findRequiredView(source, R.id.id_mer_mername, "field 'merName'");
	    target.merName = (TextView) finder.castView(view, R.id.id_mer_mername, "field 'merName'");
	    view = (View) finder.findRequiredView(source, R.id.id_mer_goods, "field 'merGoods'");
	    target.merGoods = (ImageView) finder.castView(view, R.id.id_mer_goods, "field 'merGoods'");
	    // id_mer_score must resolve to a RatingBar, or castView fails.
	    view = (View) finder.findRequiredView(source, R.id.id_mer_score, "field 'merStars'");
	    target.merStars = (RatingBar) finder.castView(view, R.id.id_mer_score, "field 'merStars'");
	    view = (View) finder.findRequiredView(source, R.id.id_mer_meraddr, "field 'merAddr'");
	    target.merAddr = (TextView) finder.castView(view, R.id.id_mer_meraddr, "field 'merAddr'");
	    view = (View) finder.findRequiredView(source, R.id.id_mer_merdis, "field 'merDis'");
	    target.merDis = (TextView) finder.castView(view, R.id.id_mer_merdis, "field 'merDis'");
	    view = (View) finder.findRequiredView(source, R.id.id_mer_avergPrice, "field 'merConsumeInfo'");
	    target.merConsumeInfo = (TextView) finder.castView(view, R.id.id_mer_avergPrice, "field 'merConsumeInfo'");
	}
	@Override
	public void unbind(T target) {
	    target.merName = null;
	    target.merGoods = null;
	    target.merStars = null;
	    target.merAddr = null;
	    target.merDis = null;
	    target.merConsumeInfo = null;
	}
}
