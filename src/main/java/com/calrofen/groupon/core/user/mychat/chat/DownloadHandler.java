/*
 * Receives download-finished messages from AudioDownloader and reposts them on the app event bus.
 */
package com.calrofen.groupon.core.user.mychat.chat;

import android.os.Handler;
import android.os.Message;

import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;

/**
 * 下载任务消息处理
 */
final class DownloadHandler extends Handler {

	final AudioDownloader owner;

	DownloadHandler(AudioDownloader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// Message 1 carries the task's callback string, forwarded unchanged as the payload
			// with tag "my_chat" and code 14340; other codes are dropped.
			EventBus.getInstance().post(
					new EventMessage("my_chat", 14340, (String) msg.obj));
			break;
		}
	}
}
