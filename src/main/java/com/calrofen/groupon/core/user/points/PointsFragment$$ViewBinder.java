/*
 * ButterKnife view binder for PointsFragment. bind looks up each required view by id in the
 * source, casts it into the matching fragment field, and attaches a PointsBackClickListener to the
 * back view and a PointsAgreementClickListener to the rule view. unbind nulls the four view
 * fields.
 */
package com.calrofen.groupon.core.user.points;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class PointsFragment$$ViewBinder<T extends PointsFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.id_points_viewPager, "field 'mPointsTabViewPager'");
    target.mPointsTabViewPager = finder.castView(view, R.id.id_points_viewPager, "field 'mPointsTabViewPager'");
    view = finder.findRequiredView(source, R.id.id_points_tab_radiogroup, "field 'mTitleTabGroup'");
    target.mTitleTabGroup = finder.castView(view, R.id.id_points_tab_radiogroup, "field 'mTitleTabGroup'");
    view = finder.findRequiredView(source, R.id.id_points_group_bar, "field 'mGroupTabBar'");
    // mGroupTabBar is declared as a plain View, so no cast is needed.
    target.mGroupTabBar = view;
    view = finder.findRequiredView(source, R.id.id_points_total, "field 'mTotalPoints'");
    target.mTotalPoints = finder.castView(view, R.id.id_points_total, "field 'mTotalPoints'");
    view = finder.findRequiredView(source, R.id.id_points_back, "method 'onBack'");
    view.setOnClickListener(new PointsBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.id_points_rule, "method 'onAgreementClick'");
    view.setOnClickListener(new PointsAgreementClickListener(this, target));
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  public void unbind(T target) {
    target.mPointsTabViewPager = null;
    target.mTitleTabGroup = null;
    target.mGroupTabBar = null;
    target.mTotalPoints = null;
  }
}
