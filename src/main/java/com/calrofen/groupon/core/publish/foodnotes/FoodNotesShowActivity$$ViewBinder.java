/*
 * Connects FoodNotesShowActivity's view fields and its back and share click methods to its layout.
 * bind looks up each id in source, casts the view to the field's declared type and stores it on
 * the target, and unbind nulls those fields again. bind must run after the activity's content view
 * is set, because every lookup is required.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.calrofen.customer.R;

public class FoodNotesShowActivity$$ViewBinder<T extends com.calrofen.groupon.core.publish.foodnotes.FoodNotesShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method, which findRequiredView and
   * castView put in the exception they throw for a missing id or a wrong view type, so a layout
   * change fails here at bind time rather than later as a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show_food_notes_cover_image, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.iv_show_food_notes_cover_image, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.recycler_show_food_notes, "field 'foodNotesRecyclerView'");
    target.foodNotesRecyclerView = finder.castView(view, R.id.recycler_show_food_notes, "field 'foodNotesRecyclerView'");
    view = finder.findRequiredView(source, R.id.show_food_notes, "field 'showFoodNotesBottom'");
    target.showFoodNotesBottom = finder.castView(view, R.id.show_food_notes, "field 'showFoodNotesBottom'");
    view = finder.findRequiredView(source, R.id.iv_food_notes_user_img, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.iv_food_notes_user_img, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.tv_food_notes_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.tv_food_notes_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_food_notes_big_title, "field 'bigTitle'");
    target.bigTitle = finder.castView(view, R.id.tv_food_notes_big_title, "field 'bigTitle'");
    view = finder.findRequiredView(source, R.id.tv_food_notes_small_title, "field 'smallTitle'");
    target.smallTitle = finder.castView(view, R.id.tv_food_notes_small_title, "field 'smallTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_food_notes, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_food_notes, "field 'appBarLayout'");
    // This view carries both a field and a click method, so the one found view is stored and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.iv_show_food_notes_back, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.iv_show_food_notes_back, "field 'backImage'");
    // DebouncingOnClickListener drops a click that follows right after one it has just handled, so
    // a fast double tap is delivered once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_show_food_notes, "field 'showFood' and method 'share'");
    target.showFood = finder.castView(view, R.id.iv_share_show_food_notes, "field 'showFood'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_dialog_food_notes, "field 'commentDialog'");
    target.commentDialog = finder.castView(view, R.id.comment_dialog_food_notes, "field 'commentDialog'");
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on their views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.coverImageView = null;
    target.foodNotesRecyclerView = null;
    target.showFoodNotesBottom = null;
    target.userImage = null;
    target.userName = null;
    target.bigTitle = null;
    target.smallTitle = null;
    target.appBarLayout = null;
    target.backImage = null;
    target.showFood = null;
    target.commentDialog = null;
  }
}
