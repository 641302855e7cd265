/*
 * Opens MapMarkerActivity for a sent location message. It passes the longitude and latitude as
 * strings built with "" + and the message's extraLabel as the label.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import com.calrofen.groupon.core.merchant.details.MapMarkerActivity;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;

final class RightLocationClickListener implements View.OnClickListener {
    final ChatDetailItemAdapter adapter;
    final UserChatDetailBean message;

    RightLocationClickListener(ChatDetailItemAdapter adapter, UserChatDetailBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        MapMarkerActivity.start(adapter.context, "" + message.longitude, "" + message.latitude, message.extraLabel);
    }
}
