/*
 * Binds FoodNotesShowHeader to the inflated list header: seven fields are looked up by id and
 * cast, and three more ids get only a click listener that forwards to the header's single onClick,
 * which tells them apart by view id. unbind clears the seven fields but leaves those listeners in
 * place.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.calrofen.customer.R;

public class FoodNotesShowActivity$FoodNotesShowHeader$$ViewBinder<T extends com.calrofen.groupon.core.publish.foodnotes.FoodNotesShowActivity.FoodNotesShowHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The source here is the header view handed to the header's constructor, not the activity, so
    // each of these ids must exist in the header layout.
    view = finder.findRequiredView(source, R.id.food_notes_item_layout, "field 'foodNotesItemLayout'");
    target.foodNotesItemLayout = finder.castView(view, R.id.food_notes_item_layout, "field 'foodNotesItemLayout'");
    view = finder.findRequiredView(source, R.id.food_notes_more_item1_img, "field 'foodNotesMoreItem1Img'");
    target.foodNotesMoreItem1Img = finder.castView(view, R.id.food_notes_more_item1_img, "field 'foodNotesMoreItem1Img'");
    view = finder.findRequiredView(source, R.id.food_notes_more_item1_content, "field 'foodNotesMoreItem1Content'");
    target.foodNotesMoreItem1Content = finder.castView(view, R.id.food_notes_more_item1_content, "field 'foodNotesMoreItem1Content'");
    view = finder.findRequiredView(source, R.id.food_notes_more_item2_img, "field 'foodNotesMoreItem2Img'");
    target.foodNotesMoreItem2Img = finder.castView(view, R.id.food_notes_more_item2_img, "field 'foodNotesMoreItem2Img'");
    view = finder.findRequiredView(source, R.id.food_notes_more_item2_content, "field 'foodNotesMoreItem2Content'");
    target.foodNotesMoreItem2Content = finder.castView(view, R.id.food_notes_more_item2_content, "field 'foodNotesMoreItem2Content'");
    view = finder.findRequiredView(source, R.id.food_notes_more_layout, "field 'mRecommandLayout'");
    target.mRecommandLayout = finder.castView(view, R.id.food_notes_more_layout, "field 'mRecommandLayout'");
    view = finder.findRequiredView(source, R.id.header_food_notes_comment_title, "field 'mCommentTitle'");
    target.mCommentTitle = finder.castView(view, R.id.header_food_notes_comment_title, "field 'mCommentTitle'");
    // The add button and the two recommendation buttons have no field, so each found view is used
    // only to attach a listener; the listener passes the clicked view on so onClick can switch on
    // its id.
    view = finder.findRequiredView(source, R.id.food_notes_add, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.food_notes_more_item1_but, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.food_notes_more_item2_but, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * The three click-only views have no field to clear.
   */
  @Override public void unbind(T target) {
    target.foodNotesItemLayout = null;
    target.foodNotesMoreItem1Img = null;
    target.foodNotesMoreItem1Content = null;
    target.foodNotesMoreItem2Img = null;
    target.foodNotesMoreItem2Content = null;
    target.mRecommandLayout = null;
    target.mCommentTitle = null;
  }
}
