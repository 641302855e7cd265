/*
 * Binds the five views of one food-note row to a FoodNotesItemHolder: the image, the text, the
 * start and end markers and the video player, each looked up by id in source and cast to its field
 * type. bind runs from the holder's constructor on a freshly inflated row, and unbind, reached
 * from the holder's finalize, nulls the same five fields.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.calrofen.customer.R;

public class FoodNotesShowActivity$FoodNotesItemHolder$$ViewBinder<T extends com.calrofen.groupon.core.publish.foodnotes.FoodNotesShowActivity.FoodNotesItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All five ids are required, so a row layout missing any of them, the video player included,
   * fails here even for notes that show no video.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_view_food_notes, "field 'foodNotesImageView'");
    target.foodNotesImageView = finder.castView(view, R.id.iv_item_view_food_notes, "field 'foodNotesImageView'");
    view = finder.findRequiredView(source, R.id.tv_item_view_food_notes, "field 'foodNotesTextView'");
    target.foodNotesTextView = finder.castView(view, R.id.tv_item_view_food_notes, "field 'foodNotesTextView'");
    view = finder.findRequiredView(source, R.id.iv_food_notes_end, "field 'end'");
    target.end = finder.castView(view, R.id.iv_food_notes_end, "field 'end'");
    view = finder.findRequiredView(source, R.id.iv_food_notes_start, "field 'start'");
    target.start = finder.castView(view, R.id.iv_food_notes_start, "field 'start'");
    view = finder.findRequiredView(source, R.id.video_texture_view, "field 'textureVideoView'");
    target.textureVideoView = finder.castView(view, R.id.video_texture_view, "field 'textureVideoView'");
  }

  @Override public void unbind(T target) {
    target.foodNotesImageView = null;
    target.foodNotesTextView = null;
    target.end = null;
    target.start = null;
    target.textureVideoView = null;
  }
}
