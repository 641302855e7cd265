/*
 * Wires MessageFragment's views: bind looks up each required view by id in source, casts it to the
 * field's type and stores it on the target, then gives the back view a click listener. unbind
 * clears the three fields but leaves that listener in place.
 */
package com.calrofen.groupon.core.user.msg;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method the view was meant for, so ButterKnife's
    // error for a missing view can say which one.
    view = finder.findRequiredView(source, R.id.id_msg_viewPager, "field 'mMessageTabViewPager'");
    target.mMessageTabViewPager = finder.castView(view, R.id.id_msg_viewPager, "field 'mMessageTabViewPager'");
    view = finder.findRequiredView(source, R.id.id_msg_tab_radiogroup, "field 'mTitleTabGroup'");
    target.mTitleTabGroup = finder.castView(view, R.id.id_msg_tab_radiogroup, "field 'mTitleTabGroup'");
    view = finder.findRequiredView(source, R.id.id_msg_group_bar, "field 'mGroupTabBar'");
    target.mGroupTabBar = view;
    view = finder.findRequiredView(source, R.id.id_msg_back, "method 'onBack'");
    view.setOnClickListener(new BindBackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mMessageTabViewPager = null;
    target.mTitleTabGroup = null;
    target.mGroupTabBar = null;
  }
}
