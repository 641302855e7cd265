/*
 * Looks up each view the fragment needs inside a source view and stores it in the matching
 * fragment field, then clears those same fields on unbind. bind makes eighteen lookups, each
 * through findRequiredView, so a layout that lacks any of these ids stops binding with the quoted
 * field name in the error. Fields typed more narrowly than View also go through castView. unbind
 * sets every field that bind assigned back to null, so the fragment holds no view references
 * afterwards.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

/**
 * T is bounded by DiscoverFragment so the fields below, which have no access modifier there and so
 * are visible within this package, can be assigned directly.
 */
public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * In DiscoverFragment, source is the root layout inflated in onCreate, so every field is set
   * before onCreateView returns that view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_topbar_item1_layout, "field 'mItem1layout'");
    target.mItem1layout = view;
    view = finder.findRequiredView(source, R.id.find_topbar_item1_text, "field 'mItem1Title'");
    // Fields declared as plain View take the found view as it is; typed fields such as this
    // TextView pass through castView, which names the field if the view's class does not match.
    target.mItem1Title = finder.castView(view, R.id.find_topbar_item1_text, "field 'mItem1Title'");
    view = finder.findRequiredView(source, R.id.find_topbar_item1_arrow, "field 'mItem1Arrow'");
    target.mItem1Arrow = view;
    view = finder.findRequiredView(source, R.id.find_topbar_item2_layout, "field 'mItem2layout'");
    target.mItem2layout = view;
    view = finder.findRequiredView(source, R.id.find_topbar_item2_text, "field 'mItem2Title'");
    target.mItem2Title = finder.castView(view, R.id.find_topbar_item2_text, "field 'mItem2Title'");
    view = finder.findRequiredView(source, R.id.find_topbar_item2_arrow, "field 'mItem2Arrow'");
    target.mItem2Arrow = view;
    view = finder.findRequiredView(source, R.id.find_topbar_item3_layout, "field 'mItem3layout'");
    target.mItem3layout = view;
    view = finder.findRequiredView(source, R.id.find_topbar_item3_text, "field 'mItem3Title'");
    target.mItem3Title = finder.castView(view, R.id.find_topbar_item3_text, "field 'mItem3Title'");
    view = finder.findRequiredView(source, R.id.find_topbar_item3_arrow, "field 'mItem3Arrow'");
    target.mItem3Arrow = view;
    view = finder.findRequiredView(source, R.id.dicover_line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.dicover_label_select_layout, "field 'mLabelSelecetLayout'");
    target.mLabelSelecetLayout = view;
    view = finder.findRequiredView(source, R.id.discover_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.discover_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.pb_discover, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_discover, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.user_msg_notify, "field 'mNotifyLayout'");
    target.mNotifyLayout = view;
    view = finder.findRequiredView(source, R.id.user_msg_notify_image, "field 'mNotifyHeaderImg'");
    target.mNotifyHeaderImg = finder.castView(view, R.id.user_msg_notify_image, "field 'mNotifyHeaderImg'");
    view = finder.findRequiredView(source, R.id.user_msg_notify_content, "field 'mNotifyContent'");
    target.mNotifyContent = finder.castView(view, R.id.user_msg_notify_content, "field 'mNotifyContent'");
    view = finder.findRequiredView(source, R.id.discover_item_back, "field 'mBackBut'");
    target.mBackBut = view;
    view = finder.findRequiredView(source, R.id.discover_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.discover_recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Clears the fields in the same order bind set them; after this call any use of these fields in
   * the fragment would see null.
   */
  @Override public void unbind(T target) {
    target.mItem1layout = null;
    target.mItem1Title = null;
    target.mItem1Arrow = null;
    target.mItem2layout = null;
    target.mItem2Title = null;
    target.mItem2Arrow = null;
    target.mItem3layout = null;
    target.mItem3Title = null;
    target.mItem3Arrow = null;
    target.mLine = null;
    target.mLabelSelecetLayout = null;
    target.mTitle = null;
    target.progressBar = null;
    target.mNotifyLayout = null;
    target.mNotifyHeaderImg = null;
    target.mNotifyContent = null;
    target.mBackBut = null;
    target.mRecyclerView = null;
  }
}
