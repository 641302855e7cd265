/*
 * Binds the three views of a location list row (title, address and selection mark) into a
 * ChatMapItemHolder. bind looks up each id in the row view and casts the view into the holder's
 * field, failing if a required view is missing. unbind sets the fields back to null. The holder
 * calls ButterKnife.bind only when it is built from a parent group, so rows built from a bare view
 * have none of these fields set.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class ChatMapLocationRecyclerAdapter$ChatMapItemHolder$$ViewBinder<T extends ChatMapLocationRecyclerAdapter.ChatMapItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_chat_location_title, "field 'itemChatLocationTitle'");
    target.itemChatLocationTitle = finder.castView(view, R.id.item_chat_location_title, "field 'itemChatLocationTitle'");
    view = finder.findRequiredView(source, R.id.item_chat_location_address, "field 'itemChatLocationAddress'");
    target.itemChatLocationAddress = finder.castView(view, R.id.item_chat_location_address, "field 'itemChatLocationAddress'");
    view = finder.findRequiredView(source, R.id.item_chat_location_selector, "field 'itemChatLocationSelector'");
    target.itemChatLocationSelector = finder.castView(view, R.id.item_chat_location_selector, "field 'itemChatLocationSelector'");
  }

  @Override public void unbind(T target) {
    target.itemChatLocationTitle = null;
    target.itemChatLocationAddress = null;
    target.itemChatLocationSelector = null;
  }
}
