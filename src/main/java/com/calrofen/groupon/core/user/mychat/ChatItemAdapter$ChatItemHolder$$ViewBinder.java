/*
 * ButterKnife view binder for a chat list row. bind looks up five required views by id: the avatar
 * image and the name, last-message, time and unread-count text views. It casts each one to its
 * widget type and stores it in the matching holder field. A missing id makes the finder fail with
 * the quoted field name in its message. unbind sets all five fields back to null so the holder
 * stops referencing the row's views.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class ChatItemAdapter$ChatItemHolder$$ViewBinder<T extends ChatItemAdapter.ChatItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.chatItemImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_img, "field 'chatItemImg'"), R.id.chat_item_img, "field 'chatItemImg'");
        target.chatItemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_name, "field 'chatItemName'"), R.id.chat_item_name, "field 'chatItemName'");
        target.chatItemContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_content, "field 'chatItemContent'"), R.id.chat_item_content, "field 'chatItemContent'");
        target.chatItemTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_time, "field 'chatItemTime'"), R.id.chat_item_time, "field 'chatItemTime'");
        target.mUnReadNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_unread_num, "field 'mUnReadNum'"), R.id.chat_item_unread_num, "field 'mUnReadNum'");
    }

    @Override
    public void unbind(T target) {
        target.chatItemImg = null;
        target.chatItemName = null;
        target.chatItemContent = null;
        target.chatItemTime = null;
        target.mUnReadNum = null;
    }
}
