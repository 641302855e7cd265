/*
 * Sends the typed text as a message over the chat connection, saves that same message locally, and
 * then clears the input.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import com.calrofen.groupon.common.json.JsonObject;

final class SendClickListener implements View.OnClickListener {
    final ChatDetailFragment fragment;

    SendClickListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only spaces are stripped for this check, so tabs or newlines still pass. The text that
        // is sent keeps its spaces.
        if (fragment.chatDetailEdit.getText().toString().replaceAll(" ", "").length() > 0) {
            // With no connection, nothing is sent or saved and the text stays in the field.
            if (fragment.chatServer != null) {
                JsonObject textMessage = fragment.buildMessage(1,
                        fragment.chatDetailEdit.getText().toString());
                fragment.chatServer.send(textMessage.toString());
                fragment.saveMessage(2, textMessage, "");
                fragment.chatDetailEdit.setText("");
            }
        }
    }
}
