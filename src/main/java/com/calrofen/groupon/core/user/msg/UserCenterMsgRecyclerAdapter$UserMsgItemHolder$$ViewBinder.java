/*
 * Binds and releases the message row holder's view fields for ButterKnife: bind looks up each view
 * by resource id in the row and stores it in the matching holder field, and unbind sets every one
 * of those fields back to null. The holder constructor triggers the bind through ButterKnife.bind,
 * which finds this class by the holder's binary class name followed by $$ViewBinder, so the name
 * must keep that form.
 */
package com.calrofen.groupon.core.user.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

/**
 * The type bound T lets the same binder serve the holder class or a subclass of it.
 */
public class UserCenterMsgRecyclerAdapter$UserMsgItemHolder$$ViewBinder<T extends UserCenterMsgRecyclerAdapter.UserMsgItemHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error quoting the given field description if the id is not in
    // the row, and castView reports a wrong view type the same way, so a layout change shows up at
    // bind time.
    target.userMsgDetailHeaderImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_detail_header_image, "field 'userMsgDetailHeaderImage'"), R.id.user_msg_detail_header_image, "field 'userMsgDetailHeaderImage'");
    // The holder declares its own itemView field, which hides the base ViewHolder's field of that
    // name; this line fills the holder's field with the row's RelativeLayout.
    target.itemView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_user_msg_item, "field 'itemView'"), R.id.rl_user_msg_item, "field 'itemView'");
    target.userMsgDetailName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_detail_name, "field 'userMsgDetailName'"), R.id.user_msg_detail_name, "field 'userMsgDetailName'");
    target.userMsgDetailContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_detail_content, "field 'userMsgDetailContent'"), R.id.user_msg_detail_content, "field 'userMsgDetailContent'");
    target.userMsgDetailTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_detail_time, "field 'userMsgDetailTime'"), R.id.user_msg_detail_time, "field 'userMsgDetailTime'");
    // The divider is kept as a plain View, so no cast is needed.
    target.userMsgDetailLine = (View) finder.findRequiredView(source, R.id.user_msg_detail_line, "field 'userMsgDetailLine'");
    target.userMsgDetailLittlePic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_detail_little_pic, "field 'userMsgDetailLittlePic'"), R.id.user_msg_detail_little_pic, "field 'userMsgDetailLittlePic'");
    target.userMsgItemLayout1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_item_layout1, "field 'userMsgItemLayout1'"), R.id.user_msg_item_layout1, "field 'userMsgItemLayout1'");
    target.msgActivityTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.msg_activity_title, "field 'msgActivityTitle'"), R.id.msg_activity_title, "field 'msgActivityTitle'");
    target.userMsgActivityTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_activity_time, "field 'userMsgActivityTime'"), R.id.user_msg_activity_time, "field 'userMsgActivityTime'");
    target.userMsgActivityContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_activity_content, "field 'userMsgActivityContent'"), R.id.user_msg_activity_content, "field 'userMsgActivityContent'");
    target.userMsgActivityBut = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_activity_but, "field 'userMsgActivityBut'"), R.id.user_msg_activity_but, "field 'userMsgActivityBut'");
    target.userMsgItemLayout2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_item_layout2, "field 'userMsgItemLayout2'"), R.id.user_msg_item_layout2, "field 'userMsgItemLayout2'");
    target.mEditBut = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_msg_item_edit, "field 'mEditBut'"), R.id.user_msg_item_edit, "field 'mEditBut'");
  }

  @Override
  public void unbind(T target) {
    target.userMsgDetailHeaderImage = null;
    target.itemView = null;
    target.userMsgDetailName = null;
    target.userMsgDetailContent = null;
    target.userMsgDetailTime = null;
    target.userMsgDetailLine = null;
    target.userMsgDetailLittlePic = null;
    target.userMsgItemLayout1 = null;
    target.msgActivityTitle = null;
    target.userMsgActivityTime = null;
    target.userMsgActivityContent = null;
    target.userMsgActivityBut = null;
    target.userMsgItemLayout2 = null;
    target.mEditBut = null;
  }
}
