/*
 * Connects UserFragment's layout to its fields and click handlers. bind looks up each view by
 * resource id in source and casts it into the matching field of target. For clickable items it
 * also attaches a debouncing listener that calls the target's handler. unbind clears those same
 * fields, so bind must run before any field is read, and unbind only once the views are no longer
 * needed. Several ids share the target's onClick(View), which tells them apart by the clicked
 * view's id.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

/**
 * Typed on T so the fields of UserFragment or a subclass can be assigned directly. Those fields
 * are package-private, so this class must stay in the same package as UserFragment for the
 * assignments to compile.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the container the finder searches, here the root view handed to ButterKnife.bind.
   * findRequiredView fails when an id is absent, and the quoted text names the field or method in
   * that failure message, so every id below must exist in the layout. castView then casts to the
   * field's declared type, so a layout view of a different class fails at that call instead.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_user_album_num, "field 'mAlbumNum'");
    target.mAlbumNum = finder.castView(view, R.id.id_user_album_num, "field 'mAlbumNum'");
    view = finder.findRequiredView(source, R.id.id_user_attention_num, "field 'mAttentionNum'");
    target.mAttentionNum = finder.castView(view, R.id.id_user_attention_num, "field 'mAttentionNum'");
    view = finder.findRequiredView(source, R.id.id_user_fans_num, "field 'mFansNum'");
    target.mFansNum = finder.castView(view, R.id.id_user_fans_num, "field 'mFansNum'");
    // A view that is both a field and a click target is looked up once; the listener goes on the
    // same object that is stored in the field.
    view = finder.findRequiredView(source, R.id.user_item_my_msg, "field 'mMyMsg' and method 'onUserMsg'");
    target.mMyMsg = finder.castView(view, R.id.user_item_my_msg, "field 'mMyMsg'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one has
    // fired, so a double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onUserMsg();
        }
      });
    // The chat item hands its own view to the shared onClick, where the id user_item_my_chat
    // selects the chat branch.
    view = finder.findRequiredView(source, R.id.user_item_my_chat, "field 'mMyChat' and method 'onClick'");
    target.mMyChat = finder.castView(view, R.id.user_item_my_chat, "field 'mMyChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_item_my_collect, "field 'mMyCollect' and method 'onUserCollection'");
    target.mMyCollect = finder.castView(view, R.id.user_item_my_collect, "field 'mMyCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onUserCollection();
        }
      });
    view = finder.findRequiredView(source, R.id.user_item_my_integrate, "field 'mMyIntegrate' and method 'onUserPoints'");
    target.mMyIntegrate = finder.castView(view, R.id.user_item_my_integrate, "field 'mMyIntegrate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onUserPoints();
        }
      });
    view = finder.findRequiredView(source, R.id.user_item_signin, "field 'mMySigin' and method 'onSignInClick'");
    target.mMySigin = finder.castView(view, R.id.user_item_signin, "field 'mMySigin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSignInClick();
        }
      });
    view = finder.findRequiredView(source, R.id.id_user_level, "field 'mUserLevel'");
    target.mUserLevel = finder.castView(view, R.id.id_user_level, "field 'mUserLevel'");
    view = finder.findRequiredView(source, R.id.id_user_name, "field 'mUserName' and method 'onNameClick'");
    target.mUserName = finder.castView(view, R.id.id_user_name, "field 'mUserName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onNameClick();
        }
      });
    view = finder.findRequiredView(source, R.id.id_user_sign, "field 'mUserSign'");
    target.mUserSign = finder.castView(view, R.id.id_user_sign, "field 'mUserSign'");
    view = finder.findRequiredView(source, R.id.id_user_have_login_container, "field 'mUserHaveLoginContainer'");
    target.mUserHaveLoginContainer = finder.castView(view, R.id.id_user_have_login_container, "field 'mUserHaveLoginContainer'");
    view = finder.findRequiredView(source, R.id.iv_user_center_bg, "field 'background'");
    target.background = finder.castView(view, R.id.iv_user_center_bg, "field 'background'");
    view = finder.findRequiredView(source, R.id.id_user_icon, "field 'mUserIconView'");
    target.mUserIconView = finder.castView(view, R.id.id_user_icon, "field 'mUserIconView'");
    // From here on the views only carry click handlers and are not stored, so unbind has no field
    // to clear for them.
    view = finder.findRequiredView(source, R.id.user_item_feedback, "method 'onFeedbackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFeedbackClick();
        }
      });
    // share is the one method-only handler that receives the clicked view.
    view = finder.findRequiredView(source, R.id.user_item_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.share(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_item_mercheckin, "method 'onCheckInClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onCheckInClick();
        }
      });
    view = finder.findRequiredView(source, R.id.user_item_creditsmall, "method 'onCreditsMallClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onCreditsMallClick();
        }
      });
    view = finder.findRequiredView(source, R.id.id_user_album, "method 'onUserAlbum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onUserAlbum();
        }
      });
    view = finder.findRequiredView(source, R.id.id_user_setting, "method 'onUserSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onUserSetting();
        }
      });
    // Attention, fans and find-friends all route into the same onClick(View), and only the passed
    // view's id picks the branch. Changing one of these ids therefore needs the switch in
    // UserFragment.onClick changed to match.
    view = finder.findRequiredView(source, R.id.id_user_attention, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.id_user_fans, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.id_user_find_friends, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls only the fourteen fields assigned in bind and leaves the listeners on the views. Any
   * handler that reads these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.mAlbumNum = null;
    target.mAttentionNum = null;
    target.mFansNum = null;
    target.mMyMsg = null;
    target.mMyChat = null;
    target.mMyCollect = null;
    target.mMyIntegrate = null;
    target.mMySigin = null;
    target.mUserLevel = null;
    target.mUserName = null;
    target.mUserSign = null;
    target.mUserHaveLoginContainer = null;
    target.background = null;
    target.mUserIconView = null;
  }
}
