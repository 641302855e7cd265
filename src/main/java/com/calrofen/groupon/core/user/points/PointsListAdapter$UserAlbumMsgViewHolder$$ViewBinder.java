/*
 * ButterKnife binder for the points list row holder: bind looks up the six row views by id (image,
 * content, points, extra points, time, sub content), casts each to its field's declared type and
 * stores it on the holder; unbind resets those six fields to null. It runs only when the holder is
 * built with binding requested, as the adapter does for inflated rows.
 */
package com.calrofen.groupon.core.user.points;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class PointsListAdapter$UserAlbumMsgViewHolder$$ViewBinder<T extends PointsListAdapter.UserAlbumMsgViewHolder> implements ButterKnife.ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView throws if the found view does not match the field type, naming the quoted field in
    // the message.
    view = finder.findRequiredView(source, R.id.id_points_item_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.id_points_item_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.id_points_item_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.id_points_item_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.id_points_item_points, "field 'mPoints'");
    target.mPoints = finder.castView(view, R.id.id_points_item_points, "field 'mPoints'");
    view = finder.findRequiredView(source, R.id.id_points_item_extra_points, "field 'mExtraPoints'");
    target.mExtraPoints = finder.castView(view, R.id.id_points_item_extra_points, "field 'mExtraPoints'");
    view = finder.findRequiredView(source, R.id.id_points_item_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.id_points_item_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.id_points_item_subContent, "field 'mSubContent'");
    target.mSubContent = finder.castView(view, R.id.id_points_item_subContent, "field 'mSubContent'");
  }

  public void unbind(T target) {
    target.mImage = null;
    target.mContent = null;
    target.mPoints = null;
    target.mExtraPoints = null;
    target.mTime = null;
    target.mSubContent = null;
  }
}
