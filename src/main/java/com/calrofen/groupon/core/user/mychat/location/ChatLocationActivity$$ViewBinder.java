/*
 * Connects ChatLocationActivity's annotated view fields and click handlers to the inflated layout.
 * bind looks up each id in the source and casts the view into the matching field. A missing
 * required view makes it fail with the quoted description. Each of the three clickable views gets
 * a listener that calls the activity's single onClick, which switches on the view id. unbind
 * clears the four fields so the activity no longer holds the views.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class ChatLocationActivity$$ViewBinder<T extends ChatLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_location_map, "field 'chatLocationMap'");
    target.chatLocationMap = finder.castView(view, R.id.chat_location_map, "field 'chatLocationMap'");
    view = finder.findRequiredView(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
    target.mCommentRecyclerView = finder.castView(view, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
    view = finder.findRequiredView(source, R.id.chat_map_cancle, "field 'chatMapCancle' and method 'onClick'");
    target.chatMapCancle = finder.castView(view, R.id.chat_map_cancle, "field 'chatMapCancle'");
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.chat_map_send, "field 'chatMapSend' and method 'onClick'");
    target.chatMapSend = finder.castView(view, R.id.chat_map_send, "field 'chatMapSend'");
    view.setOnClickListener(new SendClickListener(this, target));
    // The locate view has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.map_location, "method 'onClick'");
    view.setOnClickListener(new LocationClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.chatLocationMap = null;
    target.mCommentRecyclerView = null;
    target.chatMapCancle = null;
    target.chatMapSend = null;
  }
}
