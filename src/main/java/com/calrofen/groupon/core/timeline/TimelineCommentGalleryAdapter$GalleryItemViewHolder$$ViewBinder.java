/*
 * Copies the view with id id_timeline_comment_image from a gallery cell into the holder's
 * mCommentImage field during ButterKnife binding, and clears that field again on unbind.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class TimelineCommentGalleryAdapter$GalleryItemViewHolder$$ViewBinder<T extends TimelineCommentGalleryAdapter.GalleryItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void unbind(T target) {
    target.mCommentImage = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_timeline_comment_image, "field 'mCommentImage'");
    target.mCommentImage = finder.castView(view, R.id.id_timeline_comment_image, "field 'mCommentImage'");
  }
}
