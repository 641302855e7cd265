/*
 * Singleton that starts and binds ChatServer, keeps the bound service in a static field, and sends
 * it control messages. bindChatService starts and binds the service, and ChatConnection fills in
 * or clears the static field as the binding comes up or drops. toggleChat and sendCloseMessage use
 * buildMessage to make JSON holding an operation code plus the current user's uid and sid, then
 * pass it to the service. The rest holds a chat id and started and closing flags for callers, plus
 * a foreground check.
 */
package com.calrofen.groupon.core.user.mychat.chat;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calrofen.groupon.base.AppContext;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.share.UserManager;

import java.util.List;

/**
 * 服务管理器
 */
public class ChatManager {

	// 单例持有
	private static ChatManager instance;

	/**
	 * Static so sendCloseMessage can reach it without an instance; null until onServiceConnected
	 * runs.
	 */
	private static ChatServer service;
	private ChatConnection connection;
	private Context context;
	private boolean started = false;
	private boolean closing = false;
	private String chatId;

	/**
	 * 获取单例
	 * 
	 * @return ChatManager的单例
	 */
	public static ChatManager getInstance() {
		// Double-checked creation under the class lock.
		if (ChatManager.instance == null) {
			synchronized (ChatManager.class) {
				if (ChatManager.instance == null)
					ChatManager.instance = new ChatManager();
			}
		}

		return ChatManager.instance;
	}

	public final void bindChatService(Context context) {
		// Unbinds through the old context before it is overwritten below, since a connection must
		// be unbound via the context that bound it.
		if (this.connection != null) {
			// 解绑之前的绑定关系
			this.context.unbindService(this.connection);
			this.connection = null;
		}

		this.context = context;

		Intent intent = new Intent(context, ChatServer.class);
		this.connection = new ChatConnection();

		// 先启动Service
		context.startService(intent);

		// 绑定Service
		context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
	}

	public static ChatServer getService() {
		return service;
	}

	private void unbindChatService() {
		if (this.connection != null) {
			// 停止并解绑Service
			Intent intent = new Intent(this.context, ChatServer.class);
			// A started service lives until stopped, so it is stopped as well as unbound.
			this.context.stopService(intent);
			this.context.unbindService(this.connection);
			this.connection = null;
		}
	}

	public final void toggleChat() throws ParseException {
		// Binding is asynchronous: service stays null for the rest of this call, so the first call
		// only binds and a later call acts.
		if (service == null)
			bindChatService(context != null ? context : AppContext.context);

		if (service != null) {
			// Active: reconnectIfReachable, then mark inactive; inactive: send a type 1 message.
			if (service.isActive()) {
				service.reconnectIfReachable();
				service.setActive(false);
			} else {
				String message = buildMessage(1);
				service.send(message);
			}
		}
	}

	public static void sendCloseMessage() throws ParseException {
		if (service != null) {
			// Type 2; nothing is sent while the service is unbound.
			String message = buildMessage(2);
			service.send(message);
		}
	}

	/**
	 * 构造消息串
	 * 
	 * @param operate
	 *            操作类型
	 * @return 构造的消息串
	 */
	private static String buildMessage(int operate) throws ParseException {
		JsonObject m = new JsonObject();

		// The result holds type, uid and sid, with the last two from the current user info.
		m.put("type", operate);
		m.put("uid", UserManager.getInstance().getUserInfo().uid);
		m.put("sid", UserManager.getInstance().getUserInfo().sid);

		String result = m.toString();

		return result;
	}

	/**
	 * ChatServer的绑定关系
	 */
	private final class ChatConnection implements ServiceConnection {

		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to ChatServer.LocalBinder, so only a same-process binding to that
			// service works here.
			ChatManager.service = ((ChatServer.LocalBinder) service)
					.getService();
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			// Android calls this when the service connection is lost unexpectedly, not on a normal
			// unbind.
			ChatManager.service = null;
		}
	}

	public static boolean isAppInBackground(Context context) {
		boolean result = false;

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		// Finds this app's own process by package name; if none matches, the result stays false.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// Any importance other than IMPORTANCE_FOREGROUND counts as background, including
				// visible.
				result = appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				break;
			}
		}

		return result;
	}

	public final String getChatId() {
		return chatId;
	}

	public final void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public final boolean isStarted() {
		return started;
	}

	public final void setStarted(boolean started) {
		this.started = started;
	}

	private boolean isClosing() {
		return closing;
	}

	public final void setClosing(boolean closing) {
		this.closing = closing;
	}
}
