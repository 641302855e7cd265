/*
 * When a sent image bubble is tapped, shows a PictureDialog built from the adapter's context and
 * the message body returned by getMessage.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.ui.PictureDialog;

final class RightPictureDialogClickListener implements View.OnClickListener {
    final ChatDetailItemAdapter adapter;
    final UserChatDetailBean message;

    RightPictureDialogClickListener(ChatDetailItemAdapter adapter, UserChatDetailBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        new PictureDialog(adapter.context, message.getMessage()).show();
    }
}
