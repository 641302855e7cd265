/*
 * Wires TimelineDetailFragment's layout into its fields. bind looks up each view by id in source,
 * casts it to the field's type and stores it, then hooks the back view's click to onback. unbind
 * nulls the same fourteen fields, so the fragment holds no views once ButterKnife.unbind runs from
 * its onDestroyView.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

public class TimelineDetailFragment$$ViewBinder<T extends TimelineDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void unbind(T target) {
    // The back click listener is not cleared here, because it lives on the view and not in a
    // field.
    target.mUserIcon = null;
    target.mUserName = null;
    target.mLevelFlag = null;
    target.mLevel = null;
    target.mDate = null;
    target.mMerchantName = null;
    target.mMerchantScore = null;
    target.mContent = null;
    target.mRecyclerView = null;
    target.mLocationText = null;
    target.mCommentBtn = null;
    target.mUserfulBtn = null;
    target.mDeleteMarker = null;
    target.mDeleteMarkerGroup = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the given field when the id is missing, so
    // every view listed here must exist in fragment_timeline_detail.
    view = finder.findRequiredView(source, R.id.id_timeline_detail_user_icon, "field 'mUserIcon'");
    // castView casts to the type of the target field, here CircleImageView. A layout view of
    // another type makes the cast fail, reported with the same field description.
    target.mUserIcon = finder.castView(view, R.id.id_timeline_detail_user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.id_timeline_detail_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_level_flag, "field 'mLevelFlag'");
    target.mLevelFlag = finder.castView(view, R.id.id_timeline_detail_level_flag, "field 'mLevelFlag'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.id_timeline_detail_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.id_timeline_detail_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_merchant_name, "field 'mMerchantName'");
    target.mMerchantName = finder.castView(view, R.id.id_timeline_detail_merchant_name, "field 'mMerchantName'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_merchant_score, "field 'mMerchantScore'");
    target.mMerchantScore = finder.castView(view, R.id.id_timeline_detail_merchant_score, "field 'mMerchantScore'");
    // This id uses the ic_ prefix, and the layout must declare it under that exact name.
    view = finder.findRequiredView(source, R.id.ic_timeline_detail_comment_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.ic_timeline_detail_comment_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_food_gallery, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_timeline_detail_food_gallery, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_location, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.id_timeline_detail_location, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_comment_btn, "field 'mCommentBtn'");
    target.mCommentBtn = finder.castView(view, R.id.id_timeline_detail_comment_btn, "field 'mCommentBtn'");
    view = finder.findRequiredView(source, R.id.id_timeline_detail_useful_btn, "field 'mUserfulBtn'");
    target.mUserfulBtn = finder.castView(view, R.id.id_timeline_detail_useful_btn, "field 'mUserfulBtn'");
    view = finder.findRequiredView(source, R.id.id_timeline_del_marker, "field 'mDeleteMarker'");
    target.mDeleteMarker = finder.castView(view, R.id.id_timeline_del_marker, "field 'mDeleteMarker'");
    view = finder.findRequiredView(source, R.id.id_timeline_del_marker_container, "field 'mDeleteMarkerGroup'");
    target.mDeleteMarkerGroup = finder.castView(view, R.id.id_timeline_del_marker_container, "field 'mDeleteMarkerGroup'");
    // The back view is looked up but kept in no field; only its click handler is attached.
    view = finder.findRequiredView(source, R.id.id_timeline_detail_back, "method 'onback'");
    // DebouncingOnClickListener ignores clicks that follow too quickly after one that was just
    // handled, so a quick double tap calls onback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onback();
      }
    });
  }
}
