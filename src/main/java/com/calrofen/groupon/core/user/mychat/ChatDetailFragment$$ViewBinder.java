/*
 * Connects the chat detail screen's layout views to the fragment's fields and click handlers
 * through ButterKnife. bind looks up each required view in source by its resource id, casts it to
 * the field's type and assigns it to target. For five ids it also installs a click listener built
 * from this binder and target. unbind clears the fifteen view fields, so it belongs after bind,
 * once the views are no longer in use.
 */
package com.calrofen.groupon.core.user.mychat;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class ChatDetailFragment$$ViewBinder<T extends ChatDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when the id is missing from source, using the description string
   * in the error. The layout must therefore contain all eighteen ids. For clickable views the
   * description names both the field and the onClick method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type and fails with the same kind
    // of description if the widget type does not match.
    view = finder.findRequiredView(source, R.id.chat_detail_title, "field 'mChatDetailTitle'");
    target.mChatDetailTitle = finder.castView(view, R.id.chat_detail_title, "field 'mChatDetailTitle'");
    view = finder.findRequiredView(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
    target.mCommentRecyclerView = finder.castView(view, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
    view = finder.findRequiredView(source, R.id.chat_detail_voice_or_work, "field 'mChatDetailVoiceOrWork' and method 'onClick'");
    target.mChatDetailVoiceOrWork = finder.castView(view, R.id.chat_detail_voice_or_work, "field 'mChatDetailVoiceOrWork'");
    // Reuses the view from the lookup just above, so the listener goes on the same widget that the
    // field now holds.
    view.setOnClickListener(
      new ChatDetailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.chat_detail_edit, "field 'chatDetailEdit'");
    target.chatDetailEdit = finder.castView(view, R.id.chat_detail_edit, "field 'chatDetailEdit'");
    view = finder.findRequiredView(source, R.id.chat_detail_input_bar, "field 'chatDetailInputBar'");
    target.chatDetailInputBar = finder.castView(view, R.id.chat_detail_input_bar, "field 'chatDetailInputBar'");
    view = finder.findRequiredView(source, R.id.chat_detail_voice_but, "field 'mVoiceBut'");
    target.mVoiceBut = finder.castView(view, R.id.chat_detail_voice_but, "field 'mVoiceBut'");
    view = finder.findRequiredView(source, R.id.send_msg_photo, "field 'sendPhoto'");
    target.sendPhoto = finder.castView(view, R.id.send_msg_photo, "field 'sendPhoto'");
    view = finder.findRequiredView(source, R.id.send_msg_camera, "field 'sendMsgCamera'");
    target.sendMsgCamera = finder.castView(view, R.id.send_msg_camera, "field 'sendMsgCamera'");
    view = finder.findRequiredView(source, R.id.send_msg_location, "field 'sendLocation'");
    target.sendLocation = finder.castView(view, R.id.send_msg_location, "field 'sendLocation'");
    view = finder.findRequiredView(source, R.id.rl_chat_add, "field 'chatAdd'");
    target.chatAdd = finder.castView(view, R.id.rl_chat_add, "field 'chatAdd'");
    view = finder.findRequiredView(source, R.id.chat_detail_send_msg_add, "field 'chatDetailSendMsgAdd'");
    target.chatDetailSendMsgAdd = finder.castView(view, R.id.chat_detail_send_msg_add, "field 'chatDetailSendMsgAdd'");
    view = finder.findRequiredView(source, R.id.chat_detail_send_msg_face, "field 'chatDetailSendMsgFace'");
    target.chatDetailSendMsgFace = finder.castView(view, R.id.chat_detail_send_msg_face, "field 'chatDetailSendMsgFace'");
    view = finder.findRequiredView(source, R.id.chat_detail_audio_notify, "field 'mAudioNotify'");
    target.mAudioNotify = finder.castView(view, R.id.chat_detail_audio_notify, "field 'mAudioNotify'");
    view = finder.findRequiredView(source, R.id.tv_chat_send, "field 'sendMessage'");
    target.sendMessage = finder.castView(view, R.id.tv_chat_send, "field 'sendMessage'");
    view = finder.findRequiredView(source, R.id.chat_detail_add, "field 'detailAdd' and method 'onClick'");
    target.detailAdd = finder.castView(view, R.id.chat_detail_add, "field 'detailAdd'");
    view.setOnClickListener(
      new ChatDetailSendClickListener(this, target));
    // These three ids are click-only: no field receives them, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.chat_detail_back, "method 'onClick'");
    view.setOnClickListener(
      new ChatDetailVoiceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.chat_detail_user, "method 'onClick'");
    view.setOnClickListener(
      new ChatDetailEmojiClickListener(this, target));
    view = finder.findRequiredView(source, R.id.chat_detail_face, "method 'onClick'");
    view.setOnClickListener(
      new ChatDetailMoreClickListener(this, target));
  }

  /**
   * Only the fields are nulled; listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mChatDetailTitle = null;
    target.mCommentRecyclerView = null;
    target.mChatDetailVoiceOrWork = null;
    target.chatDetailEdit = null;
    target.chatDetailInputBar = null;
    target.mVoiceBut = null;
    target.sendPhoto = null;
    target.sendMsgCamera = null;
    target.sendLocation = null;
    target.chatAdd = null;
    target.chatDetailSendMsgAdd = null;
    target.chatDetailSendMsgFace = null;
    target.mAudioNotify = null;
    target.sendMessage = null;
    target.detailAdd = null;
  }
}
