/*
 * Fills the twelve view fields of a sent-message row holder (ChatDetailRightItem) from its item
 * view, and sets them back to null in unbind. ButterKnife.bind(this, itemView) in the
 * ChatDetailRightItem constructor reaches bind with the holder as target and the view inflated
 * from item_chat_send_layout as source. Each view is looked up by id, must be present, and is cast
 * to the field's type, with the quoted field name used in the error when either step fails.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class ChatDetailItemAdapter$ChatDetailItemHolder$ChatDetailRightItem$$ViewBinder<T extends ChatDetailItemAdapter.ChatDetailItemHolder.ChatDetailRightItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A layout without chat_detail_item_loading_view makes findRequiredView fail with this
        // field description. A view of another class makes castView fail instead, since the field
        // is a ViewStub.
        target.chatDetailItemLoadingView = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_loading_view, "field 'chatDetailItemLoadingView'"),
                R.id.chat_detail_item_loading_view, "field 'chatDetailItemLoadingView'");
        target.chatDetailItemTime = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_time, "field 'chatDetailItemTime'"), R.id.chat_detail_item_time,
                "field 'chatDetailItemTime'");
        target.chatDetailItemUserImg = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_user_img, "field 'chatDetailItemUserImg'"), R.id.chat_detail_item_user_img,
                "field 'chatDetailItemUserImg'");
        target.chatDetailItemContentWord = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_content_word, "field 'chatDetailItemContentWord'"),
                R.id.chat_detail_item_content_word, "field 'chatDetailItemContentWord'");
        target.chatDetailContentImg = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_content_img, "field 'chatDetailContentImg'"), R.id.chat_detail_content_img,
                "field 'chatDetailContentImg'");
        target.chatDetailContentAudio = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_content_audio, "field 'chatDetailContentAudio'"), R.id.chat_detail_content_audio,
                "field 'chatDetailContentAudio'");
        target.chatDetailContentAudioLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_content_audio_layout, "field 'chatDetailContentAudioLayout'"),
                R.id.chat_detail_content_audio_layout, "field 'chatDetailContentAudioLayout'");
        target.chatDetailItemMapRight = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_map_right, "field 'chatDetailItemMapRight'"), R.id.chat_detail_item_map_right,
                "field 'chatDetailItemMapRight'");
        target.chatDetailItemMapNameRight = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_map_name_right, "field 'chatDetailItemMapNameRight'"),
                R.id.chat_detail_item_map_name_right, "field 'chatDetailItemMapNameRight'");
        target.chatDetailItemMapLayoutRight = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_map_layout_right, "field 'chatDetailItemMapLayoutRight'"),
                R.id.chat_detail_item_map_layout_right, "field 'chatDetailItemMapLayoutRight'");
        // The adapter sets this text to the audio length in seconds followed by "s".
        target.audioTime = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_audio_time, "field 'audioTime'"), R.id.tv_audio_time, "field 'audioTime'");
        // The adapter casts this view's layout params to RelativeLayout.LayoutParams and adds a
        // LEFT_OF rule, so in the sent layout send_fail_img must sit directly inside a
        // RelativeLayout.
        target.mSendFailImage = finder.castView((View) finder.findRequiredView(source,
                R.id.send_fail_img, "field 'mSendFailImage'"), R.id.send_fail_img, "field 'mSendFailImage'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, twelve in all, so the holder no longer holds its views;
        // the adapter's binding code would throw a NullPointerException if it ran afterwards.
        target.chatDetailItemLoadingView = null;
        target.chatDetailItemTime = null;
        target.chatDetailItemUserImg = null;
        target.chatDetailItemContentWord = null;
        target.chatDetailContentImg = null;
        target.chatDetailContentAudio = null;
        target.chatDetailContentAudioLayout = null;
        target.chatDetailItemMapRight = null;
        target.chatDetailItemMapNameRight = null;
        target.chatDetailItemMapLayoutRight = null;
        target.audioTime = null;
        target.mSendFailImage = null;
    }
}
