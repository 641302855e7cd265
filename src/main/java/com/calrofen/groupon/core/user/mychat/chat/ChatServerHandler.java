/*
 * On message 1, marks the server online, passes the text to handleAck, resends every queued unsent
 * message through send, then dispatches the same text; other codes are ignored.
 */
package com.calrofen.groupon.core.user.mychat.chat;

import android.os.Handler;
import android.os.Message;

/**
 * 服务器消息处理
 */
final class ChatServerHandler extends Handler {

	final ChatServer server;

	ChatServerHandler(ChatServer server) {
		super();
		this.server = server;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// 连接成功
		case 1:
			this.server.online = true;

			this.server.handleAck((String) msg.obj);

			// 发送所有未发消息
			if (this.server.unsentMessages.size() > 0) {
				// The count is read once, so only messages queued before the loop are sent; the
				// whole list is then cleared.
				int count = this.server.unsentMessages.size();

				for (int i = 0; i < count; i++) {
					String message = this.server.unsentMessages.get(i);
					this.server.send(message);
				}

				this.server.unsentMessages.clear();
			}

			// The same msg.obj also goes to handleAck above.
			this.server.dispatchMessage((String) msg.obj);
			break;
		}
	}
}
