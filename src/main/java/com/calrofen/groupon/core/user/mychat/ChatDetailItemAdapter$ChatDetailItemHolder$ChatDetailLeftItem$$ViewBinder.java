/*
 * Fills the twelve view fields of a received-message row holder (ChatDetailLeftItem) from its
 * inflated item view, and sets them back to null in unbind. ButterKnife.bind(this, itemView) in
 * the ChatDetailLeftItem constructor dispatches to bind. It passes the holder as target and the
 * item view inflated from item_chat_recerver_layout as source. Each field is found by its R.id,
 * required to exist, and cast to the field's declared type.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

/**
 * Binds the fields of ChatDetailLeftItem in the same order they are declared there; a new
 * annotated field in that class needs a matching pair of lines here and in unbind.
 */
public class ChatDetailItemAdapter$ChatDetailItemHolder$ChatDetailLeftItem$$ViewBinder<T extends ChatDetailItemAdapter.ChatDetailItemHolder.ChatDetailLeftItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the source layout has no
        // view with this id. castView then casts the view to the field's declared type, a ViewStub
        // for this field. Both calls get the id and description so either failure names the field.
        target.chatDetailItemLoadingViewLeft = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_loading_view_left, "field 'chatDetailItemLoadingViewLeft'"),
                R.id.chat_detail_item_loading_view_left, "field 'chatDetailItemLoadingViewLeft'");
        target.chatDetailItemTimeLeft = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_time_left, "field 'chatDetailItemTimeLeft'"), R.id.chat_detail_item_time_left,
                "field 'chatDetailItemTimeLeft'");
        target.chatDetailItemUserImgLeft = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_user_img_left, "field 'chatDetailItemUserImgLeft'"),
                R.id.chat_detail_item_user_img_left, "field 'chatDetailItemUserImgLeft'");
        target.chatDetailItemContentWordLeft = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_content_word_left, "field 'chatDetailItemContentWordLeft'"),
                R.id.chat_detail_item_content_word_left, "field 'chatDetailItemContentWordLeft'");
        target.chatDetailContentImgLeft = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_content_img_left, "field 'chatDetailContentImgLeft'"),
                R.id.chat_detail_content_img_left, "field 'chatDetailContentImgLeft'");
        target.chatDetailContentAudioLeft = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_content_audio_left, "field 'chatDetailContentAudioLeft'"),
                R.id.chat_detail_content_audio_left, "field 'chatDetailContentAudioLeft'");
        target.chatDetailContentAudioLeftLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_content_audio_left_layout, "field 'chatDetailContentAudioLeftLayout'"),
                R.id.chat_detail_content_audio_left_layout, "field 'chatDetailContentAudioLeftLayout'");
        target.chatDetailItemMap = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_map, "field 'chatDetailItemMap'"), R.id.chat_detail_item_map,
                "field 'chatDetailItemMap'");
        target.chatDetailItemMapName = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_map_name, "field 'chatDetailItemMapName'"), R.id.chat_detail_item_map_name,
                "field 'chatDetailItemMapName'");
        target.chatDetailItemMapLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.chat_detail_item_map_layout, "field 'chatDetailItemMapLayout'"), R.id.chat_detail_item_map_layout,
                "field 'chatDetailItemMapLayout'");
        // The id audio_status_img carries no _left suffix, yet it must still exist in the
        // received-row layout or this bind fails before the holder is usable.
        target.mAudioStatusImg = finder.castView((View) finder.findRequiredView(source,
                R.id.audio_status_img, "field 'mAudioStatusImg'"), R.id.audio_status_img,
                "field 'mAudioStatusImg'");
        // Holds the audio length text, which the adapter sets to the seconds value followed by
        // "s".
        target.mLeftAudioTime = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_audio_time_left, "field 'mLeftAudioTime'"), R.id.tv_audio_time_left,
                "field 'mLeftAudioTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all twelve fields set in bind, so the holder stops referencing its views; any
        // later use of these fields by the adapter would throw a NullPointerException.
        target.chatDetailItemLoadingViewLeft = null;
        target.chatDetailItemTimeLeft = null;
        target.chatDetailItemUserImgLeft = null;
        target.chatDetailItemContentWordLeft = null;
        target.chatDetailContentImgLeft = null;
        target.chatDetailContentAudioLeft = null;
        target.chatDetailContentAudioLeftLayout = null;
        target.chatDetailItemMap = null;
        target.chatDetailItemMapName = null;
        target.chatDetailItemMapLayout = null;
        target.mAudioStatusImg = null;
        target.mLeftAudioTime = null;
    }
}
