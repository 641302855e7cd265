/*
 * Connects each view field of a timeline row holder to its view in the row layout, and clears
 * those fields again. bind looks up every id in source through the finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null. The
 * holder reaches this binder through ButterKnife.bind, which it calls only when it is built with
 * fromGroup true.
 */
package com.calrofen.groupon.core.timeline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CircleImageView;

/**
 * The type parameter is bounded by the holder class, so the binder can write the holder's
 * package-private fields directly and also accepts subclasses of that holder.
 */
public class TimelineListAdapter$TimelineItemViewHolder$$ViewBinder<T extends TimelineListAdapter.TimelineItemViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each field takes its value before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source. A
    // layout that lacks any of these ids therefore stops binding at that field instead of leaving
    // a null. mEditContainer is stored without castView because its field type is plain View.
    view = finder.findRequiredView(source, R.id.id_timeline_edit_container, "field 'mEditContainer'");
    target.mEditContainer = view;
    view = finder.findRequiredView(source, R.id.id_timeline_user_icon, "field 'mUserIcon'");
    // castView converts the view to the field's declared type, here CircleImageView, and throws
    // with the same description when the view in the layout is of another type.
    target.mUserIcon = finder.castView(view, R.id.id_timeline_user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.id_timeline_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.id_timeline_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.id_timeline_level_flag, "field 'mLevelFlag'");
    target.mLevelFlag = finder.castView(view, R.id.id_timeline_level_flag, "field 'mLevelFlag'");
    view = finder.findRequiredView(source, R.id.id_timeline_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.id_timeline_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.id_timeline_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.id_timeline_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.id_timeline_merchant_name, "field 'mMerchantName'");
    target.mMerchantName = finder.castView(view, R.id.id_timeline_merchant_name, "field 'mMerchantName'");
    view = finder.findRequiredView(source, R.id.id_timeline_merchant_score, "field 'mMerchantScore'");
    target.mMerchantScore = finder.castView(view, R.id.id_timeline_merchant_score, "field 'mMerchantScore'");
    view = finder.findRequiredView(source, R.id.ic_timeline_comment_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.ic_timeline_comment_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.id_timeline_food_gallery, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_timeline_food_gallery, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_timeline_location, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.id_timeline_location, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.id_timeline_comment_btn, "field 'mCommentBtn'");
    target.mCommentBtn = finder.castView(view, R.id.id_timeline_comment_btn, "field 'mCommentBtn'");
    view = finder.findRequiredView(source, R.id.id_timeline_useful_btn, "field 'mUserfulBtn'");
    target.mUserfulBtn = finder.castView(view, R.id.id_timeline_useful_btn, "field 'mUserfulBtn'");
    view = finder.findRequiredView(source, R.id.id_timeline_comment_list_container, "field 'mCommentListContainer'");
    target.mCommentListContainer = finder.castView(view, R.id.id_timeline_comment_list_container, "field 'mCommentListContainer'");
    view = finder.findRequiredView(source, R.id.id_timeline_del_marker, "field 'mDeleteMarker'");
    target.mDeleteMarker = finder.castView(view, R.id.id_timeline_del_marker, "field 'mDeleteMarker'");
    view = finder.findRequiredView(source, R.id.id_timeline_del_marker_container, "field 'mDeleteMarkerGroup'");
    target.mDeleteMarkerGroup = finder.castView(view, R.id.id_timeline_del_marker_container, "field 'mDeleteMarkerGroup'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, in the same order, so the holder stops referencing the
    // row's views. It leaves commentAdapter and galleryTouchListener alone because bind never sets
    // them.
    target.mEditContainer = null;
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
    target.mCommentListContainer = null;
    target.mDeleteMarker = null;
    target.mDeleteMarkerGroup = null;
  }
}
