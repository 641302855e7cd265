/*
 * Keeps one TCP connection to the chat host on a fixed port for the whole service lifetime, both
 * bound and started. A SocketReader thread opens the socket, sends a type 1 packet when the
 * session is logged in, then polls every 100 ms for length-prefixed frames and hands each decoded
 * string to messageHandler. Once authenticated, the same loop sends a type 4 heartbeat each
 * interval. dispatchMessage and handleAck parse the frames, updating the local chat tables,
 * posting EventBus updates and acknowledging type 3 messages. The reader thread, the send executor
 * and callers share the socket and the online, socketConnected, authenticated and heartbeatPending
 * flags.
 */
package com.calrofen.groupon.core.user.mychat.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.core.user.UserAttentionManager;
import com.calrofen.groupon.core.user.mychat.ChatDetailActivity;
import com.calrofen.groupon.core.user.mychat.ChatUsersPayload;
import com.calrofen.groupon.core.user.mychat.audio.AudioPlayer;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatServer extends Service implements ResponseListener,
		EventListener {

	private static final int CHAT_SERVER_OUT = 0;
	private static final int CHAT_SERVER_IN = 1;
	private static final int SERVER_PORT = 8382;
	/**
	 * 300000 ms, so a heartbeat goes out at most once every five minutes while authenticated.
	 */
	private static final int HEARTBEAT_INTERVAL_MS = 300000;
	private static final int TYPE_CHAT_MESSAGE = 3;

	/**
	 * Set only when a write fails, so the failed packet's type can be read.
	 */
	private JsonObject lastMessage;

	/**
	 * Written by the reader thread once its connection opens; send() writes to whichever socket is
	 * stored here at the time.
	 */
	private Socket socket;
	Handler messageHandler = new ChatServerHandler(this);

	private boolean active = false;
	/**
	 * Clearing this ends the current reader loop, which then closes its own socket.
	 */
	private boolean socketConnected = false;

	/**
	 * Set or cleared by the type 5 results in dispatchMessage; it gates heartbeats and lets
	 * onStartCommand skip a repeat login packet.
	 */
	boolean authenticated = false;
	boolean online = false;

	/**
	 * Outgoing messages awaiting the server's result, matched by their "messageId" in
	 * markMessageStatus.
	 */
	private ArrayList<String> pendingMessages;
	/**
	 * Chat messages whose write threw, or whose server result was non-zero.
	 */
	ArrayList<String> unsentMessages = new ArrayList<String>();

	String userId;
	String sessionId;

	private boolean busy = false;

	/**
	 * Set when a heartbeat is sent and cleared by a messageType 4 reply; still set at the next
	 * interval, it triggers a ping and reconnect.
	 */
	boolean heartbeatPending = false;

	private Vibrator vibrator;
	private NotificationManager notificationManager;

	/**
	 * volatile because the reader loop compares it with its own thread to learn whether it has
	 * been replaced.
	 */
	private volatile Thread connectThread;

	/**
	 * One thread, so messages handed over from the main thread are written in the order they were
	 * sent.
	 */
	private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

	AudioDownloader messageRecorder;

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	/**
	 * Handles event 14340 on "my_chat". The audio file is looked up in the audio dir under the
	 * content's hashCode plus ".mp3", and content becomes "path,seconds" capped at 60, so a 75 s
	 * clip gives "path,60". The message is then routed as in dispatchMessage: posted as 14337 when
	 * the open chat is with targetUserId, or stored otherwise.
	 */
	@Override
	public void onUpdate(EventMessage message) {
		switch (message.type) {
		case 14340:
			JsonObject obj = null;
			try {
				obj = new JsonObject((String) message.data);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String filePath = obj.getString("content");
			int filesize = AudioPlayer.getInstance().getDurationSeconds(
					ChatFilePaths.getInstance().getAudioDir()
							+ filePath.hashCode() + ".mp3");

			if (filesize > 60) {
				filesize = 60;
			}
			obj.remove("content");
			try {
				obj.put("content", filePath + "," + filesize);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String userid = ChatManager.getInstance().getChatId();
			if (userid != null) {
				if (userid.equals(obj.getString("targetUserId"))) {
					EventBus.getInstance().post(
							new EventMessage("my_chat", 14337, obj
									.toString()));

					// The open chat screen shows the message, but a notification is still raised
					// when the app is in the background.
					if (ChatManager.getInstance().isAppInBackground(this)) {
						showNotification(ChatUserListDaoHelper.getInstance()
								.query(userid));
					}
				} else {
					storeIncomingMessage(obj);
				}
			} else {
				storeIncomingMessage(obj);
			}

			break;
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		pendingMessages = new ArrayList<String>();
		// Registered before the first connection so events can arrive as soon as the service
		// exists.
		EventBus.getInstance().register(this, "my_chat", 14340);
		reconnect();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Already logged in on this socket, so only the sticky restart mode is returned.
		if (authenticated)
			return Service.START_STICKY;
		try {
			boolean isLogin = UserSession.getInstance(this).isLogin();
			if (isLogin) {
				// Refreshes the credentials from the current user before building the login
				// packet.
				userId = UserManager.getInstance().getUserInfo().uid;
				sessionId = UserManager.getInstance().getUserInfo().sid;
				send(buildPacket(1));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Service.START_STICKY;
	}

	/**
	 * Replaces the reader thread. The old thread stops once socketConnected is false or
	 * connectThread no longer points at it, and then closes only its own socket.
	 */
	private void reconnect() {
		if (connectThread != null && connectThread.isAlive()) {
			socketConnected = false;
			connectThread.interrupt();
		}
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		connectThread = new Thread(new SocketReader());
		connectThread.start();
	}

	/**
	 * Control packet carrying the current uid and sid; type 1 is sent after connecting and on
	 * start, type 4 as the heartbeat.
	 */
	private String buildPacket(int type) throws ParseException {
		JsonObject msg = new JsonObject();
		msg.put("type", type);
		msg.put("uid", userId);
		msg.put("sid", sessionId);
		return msg.toString();
	}


	public final void send(final String msg) {
		// Writes (and the ping after a failed one) are network work: a call from the main thread
		// is handed to the send thread, which keeps the order of such calls.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			sendExecutor.execute(new Runnable() {
				@Override
				public void run() {
					send(msg);
				}
			});
			return;
		}
		// reconnect() only starts a new reader thread; the write below still uses the socket field
		// as it stands at this moment.
		if (!online) {
			if (isConnected()) {
				reconnect();
			}
		}
		if (socket != null) {
			try {
				OutputStream out = socket.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(out, "UTF-8"));
				byte[] jsmessage = msg.getBytes();
				// The prefix counts its own four bytes, so a 296-byte body is announced as 300.
				byte[] length = encodeLength(jsmessage.length + 4);
				// The reader thread also calls send() directly, so the header and body of two
				// writers must not interleave on the stream.
				synchronized (this) {
					out.write(length);
					writer.write(msg);
					writer.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
				try {
					lastMessage = new JsonObject(msg);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				if (3 == lastMessage.getInt("type")) {
					unsentMessages.add(msg);
				}
				socketConnected = false;
				boolean isOnline = pingHost(ApiConfig.currentDomain);
				if (isOnline) {
					reconnect();
				} else {
					online = false;
				}
			}
		}
	}

	// Builds the 4-byte big-endian length prefix of a packet.
	private static byte[] encodeLength(int packet) {
		// count is the number of bytes needed for the value. For 300, numberOfLeadingZeros is 23,
		// so (40-23)/8 = 2 and the result is {0,0,1,44}. For 0 the count is 1 and all four bytes
		// stay 0.
		byte count = 0;
		if (packet >= 0)
			count = (byte) ((40 - Integer.numberOfLeadingZeros(packet)) / 8);
		else
			count = (byte) ((40 - Integer
					.numberOfLeadingZeros(packet ^ 0xFFFFFFFF)) / 8);

		byte[] bytes = new byte[4];
		for (int i = 0; i < count; i++) {
			bytes[3 - i] = (byte) (packet >>> (8 * i));
		}
		return bytes;
	}

	/**
	 * Reads the 4-byte big-endian header back into an int, so {0,0,1,44} gives 300.
	 */
	public static int decodeLength(byte[] packet) {
		return (packet[0] & 255) << 24 | (packet[1] & 255) << 16
				| (packet[2] & 255) << 8 | (packet[3] & 255);
	}


	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Messages still awaiting a server result are saved as outgoing rows with isSend -1 and
		// state "0" before the list is dropped.
		if (pendingMessages != null && pendingMessages.size() > 0) {
			int size = pendingMessages.size();
			for (int i = 0; i < size; i++) {
				JsonObject obj = null;
				try {
					obj = new JsonObject(pendingMessages.get(i));
					UserChatDetailBean bean = new UserChatDetailBean();
					bean.setType(2);
					bean.setUserId(obj.getString("targetUserId"));
					bean.setMessage(obj.getString("content"));
					bean.setMessageState("0");
					bean.setMessageTime(obj.getString("addTime"));
					bean.setMessageType(obj.getString("contentType"));
					bean.setIsSend(-1);
					ChatDetailDaoHelper.getInstance().update(bean);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			pendingMessages.clear();
		}
		// Ends the reader loop; interrupt also cuts short its 100 ms sleep.
		socketConnected = false;
		if (connectThread != null) {
			connectThread.interrupt();
			connectThread = null;
		}
		EventBus.getInstance().unregister(this, "my_chat", 14340);
	}


	/**
	 * The "type" field is read as a string and converted. Type 3 is an incoming chat message,
	 * which is always answered with a type 6 packet echoing its randId. Type 5 carries login
	 * (messageType 1) or logout (messageType 2) results. Other types are ignored, and a parse
	 * failure only prints the stack trace.
	 */
	void dispatchMessage(String msg) {
		try {
			JsonObject textMessage = new JsonObject(msg);
			switch (Integer.valueOf(textMessage.getString("type"))) {
			case 3:
				// Voice messages (contentType 3) are only queued for download here; the raw JSON
				// goes along as the id.
				if (3 == textMessage.getInt("contentType")) {
					String url = textMessage.getString("content");
					String uid = textMessage.getString("targetUserId");
					recordMessage(url, uid, msg);
				} else if (2 == textMessage.getInt("contentType")) {
				} else {
					textMessage.getInt("contentType");
				}
				if (3 != textMessage.getInt("contentType")) {
					String userid = ChatManager.getInstance().getChatId();
					if (userid != null) {
						if (userid.equals(textMessage
								.getString("targetUserId"))) {
							EventBus.getInstance().post(
									new EventMessage("my_chat", 14337, msg));

							if (ChatManager.getInstance().isAppInBackground(this)) {
								showNotification(ChatUserListDaoHelper
										.getInstance().query(userid));
							}
						} else {
							storeIncomingMessage(textMessage);
						}
					} else {
						storeIncomingMessage(textMessage);
					}
				}
				String randId = textMessage.getString("randId");
				JsonObject message = new JsonObject();
				try {
					message.put("type", 6);
					message.put("uid", UserManager
							.getInstance().getUserInfo().uid);
					message.put("sid", UserManager
							.getInstance().getUserInfo().sid);
					message.put("result", 0);
					message.put("randId", randId);
				} catch (ParseException e2) {
					e2.printStackTrace();
				}
				String msgStr = message.toString();
				send(msgStr);
				break;

			case 5:
				switch (textMessage.getInt("messageType")) {
				case 1:
					if (0 == textMessage.getInt("result")) {
						// Login accepted: the stored uid and sid are refreshed, which starts
						// heartbeats in the reader loop.
						authenticated = true;
						userId = UserManager.getInstance().getUserInfo().uid;
						sessionId = UserManager.getInstance().getUserInfo().sid;
					} else {
						authenticated = false;
					}
					break;
				case 2:
					if (0 == textMessage.getInt("result")) {
						authenticated = false;
					}
					break;
				}
				break;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Saves an incoming message as a type 1 detail row, then updates or creates the sender's entry
	 * in the chat list. Appending "000" to addTime multiplies it by 1000, so "1500" becomes
	 * "1500000". Voice rows start in state "1" and others in "0".
	 */
	private void storeIncomingMessage(JsonObject msg) {

		UserChatDetailBean detailbean = new UserChatDetailBean();
		detailbean.setType(1);
		detailbean.setMessage(msg.getString("content"));
		detailbean.setUserId(msg.getString("targetUserId"));
		detailbean.setMessageTime(msg.getString("addTime") + "000");
		detailbean.setMessageType(msg.getString("contentType"));
		if (3 == msg.getInt("contentType")) {
			detailbean.setMessageState("1");
		} else {
			detailbean.setMessageState("0");
		}
		ChatDetailDaoHelper.getInstance().insert(detailbean);

		ChatListBean chatListBean2 = ChatUserListDaoHelper.getInstance()
				.query(detailbean.getUserId());
		if (chatListBean2 != null) {
			// Content types 2, 3 and 4 show a fixed placeholder label in the list; any other type
			// shows the message text.
			switch (detailbean.getMessageType()) {
			case "2":
				chatListBean2.setLastContent("[图片]");
				break;
			case "3":
				chatListBean2.setLastContent("[语音]");
				break;
			case "4":
				chatListBean2.setLastContent("[位置]");
				break;
			default:
				chatListBean2.setLastContent(detailbean.getMessage());
				break;
			}
			chatListBean2.setLastTime(detailbean.getMessageTime());
			String nread = chatListBean2.getUnReadCount();
			// A null unread count is treated as zero, so "4" becomes "5" and null becomes "1".
			if (nread == null) {
				chatListBean2.setUnReadCount("0");
			}
			int nReadCount = Integer.valueOf(chatListBean2.getUnReadCount()) + 1;
			chatListBean2.setUnReadCount("" + nReadCount);
			ChatUserListDaoHelper.getInstance().update(chatListBean2);
			if (ChatManager.getInstance().isStarted()) {
				EventBus.getInstance().post(
						new EventMessage("my_chat", 14339,
								chatListBean2));
			}
			// In the foreground the phone vibrates for 200 ms instead of showing a notification.
			if (!ChatManager.getInstance().isAppInBackground(this)) {
				vibrator.vibrate(200);
			} else {
				showNotification(chatListBean2);
			}
		} else {
			// For an unknown sender, an entry is inserted with an empty avatar and unread count 1,
			// and user info is requested. onResponse fills in the name and avatar and then
			// vibrates or notifies, which this branch does not do itself.
			ChatListBean chatListBean = new ChatListBean();
			chatListBean.setUserId(detailbean.getUserId());
			chatListBean.setUserAvatar("");
			chatListBean.setLastTime(detailbean.getMessageTime());
			String nread = chatListBean.getUnReadCount();
			if (nread == null) {
				chatListBean.setUnReadCount("0");
			}
			switch (detailbean.getMessageType()) {
			case "2":
				chatListBean.setLastContent("[图片]");
				break;
			case "3":
				chatListBean.setLastContent("[语音]");
				break;
			case "4":
				chatListBean.setLastContent("[位置]");
				break;
			default:
				chatListBean.setLastContent(detailbean.getMessage());
				break;
			}
			int nReadCount = Integer.valueOf(chatListBean.getUnReadCount()) + 1;
			chatListBean.setUnReadCount("" + nReadCount);
			ChatUserListDaoHelper.getInstance().insert(chatListBean);
			UserAttentionManager attentionManager = UserAttentionManager
					.getInstance();
			String userIds = chatListBean.getUserId();
			RequestParams params = new RequestParams();
			params.c("_c", "user");
			params.c("_a", "userBriefInfo");
			params.c("targetUserIds", userIds);
			NetTask asyncRequest = new NetTask(
					5892,
					ApiConfig.apiPath, params, this, attentionManager);
			asyncRequest.method = HttpMethod.GET;
			RequestDispatcher.getInstance().dispatch(asyncRequest);
		}
		// Marks the list data as changed and posts event 261 in both branches.
		ChatUserListDaoHelper.getInstance().isDataChanged = true;
			EventBus.getInstance().post(
					new EventMessage("user_eventsource",
							261, null));
	}

	/**
	 * Does the chat-list part of storeIncomingMessage for a bean that has already been built; no
	 * detail row is inserted here.
	 */
	private void storeChatMessage(UserChatDetailBean message) {

		ChatListBean chatListBean2 = ChatUserListDaoHelper.getInstance()
				.query(message.getUserId());
		if (chatListBean2 != null) {
			switch (message.getMessageType()) {
			case "2":
				chatListBean2.setLastContent("[图片]");
				break;
			case "3":
				chatListBean2.setLastContent("[语音]");
				break;
			case "4":
				chatListBean2.setLastContent("[位置]");
				break;
			default:
				chatListBean2.setLastContent(message.getMessage());
				break;
			}
			chatListBean2.setLastTime(message.getMessageTime());
			String nread = chatListBean2.getUnReadCount();
			if (nread == null) {
				chatListBean2.setUnReadCount("0");
			}
			int nReadCount = Integer.valueOf(chatListBean2.getUnReadCount()) + 1;
			chatListBean2.setUnReadCount(""+nReadCount);
			ChatUserListDaoHelper.getInstance().update(chatListBean2);
			if (ChatManager.getInstance().isStarted()) {
				EventBus.getInstance().post(
						new EventMessage("my_chat",
								14339, chatListBean2));
			}
			if (!ChatManager.getInstance().isAppInBackground(this)) {
				vibrator.vibrate(200);
			} else {
				showNotification(chatListBean2);
			}
		} else {
			ChatListBean chatListBean = new ChatListBean();
			chatListBean.setUserId(message.getUserId());
			chatListBean.setUserAvatar("");
			chatListBean.setLastTime(message.getMessageTime());
			String nread = chatListBean.getUnReadCount();
			if (nread == null) {
				chatListBean.setUnReadCount("0");
			}
			switch (message.getMessageType()) {
			case "2":
				chatListBean.setLastContent("[图片]");
				break;
			case "3":
				chatListBean.setLastContent("[语音]");
				break;
			case "4":
				chatListBean.setLastContent("[位置]");
				break;
			default:
				chatListBean.setLastContent(message.getMessage());
				break;
			}
			int nReadCount = Integer.valueOf(chatListBean.getUnReadCount()) + 1;
			chatListBean.setUnReadCount(""+nReadCount);
			ChatUserListDaoHelper.getInstance().insert(chatListBean);
			UserAttentionManager attentionManager = UserAttentionManager
					.getInstance();
			String userIds = chatListBean.getUserId();
			RequestParams params = new RequestParams();
			params.c("_c", "user");
			params.c("_a", "userBriefInfo");
			params.c("targetUserIds", userIds);
			NetTask asyncRequest = new NetTask(
					5892,
					ApiConfig.apiPath, params, this, attentionManager);
			asyncRequest.method = HttpMethod.GET;
			RequestDispatcher.getInstance().dispatch(asyncRequest);
		}
		ChatUserListDaoHelper.getInstance().isDataChanged = true;
		EventBus.getInstance().post(
				new EventMessage("user_eventsource",
						261, null));
	}

	/**
	 * Builds the same type 6 acknowledgement that dispatchMessage sends, using the given value as
	 * randId.
	 */
	private void sendRandAck(String openidAndUid) {
		JsonObject message = new JsonObject();
		try {
			message.put("type", 6);
			message.put("uid", UserManager.getInstance()
					.getUserInfo().uid);
			message.put("sid", UserManager.getInstance()
					.getUserInfo().sid);
			message.put("result", 0);
			message.put("randId", openidAndUid);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		String msgStr = message.toString();
		send(msgStr);
	}

	@Override
	public final void onResponse(ResponseListener.ResponseResult data) {
		switch (data.taskId) {
		case 5892:
			// Only the first returned user is used, and its list entry is looked up again by that
			// user's id.
			ChatUsersPayload result = (ChatUsersPayload) data.data;
			List<ChatUsersPayload.ChatUser> userBriefInfo = result.users;
			ChatUsersPayload.ChatUser checkInfo = userBriefInfo.get(0);
			ChatListBean listbean = ChatUserListDaoHelper.getInstance().query(
					checkInfo.userId);
			listbean.setUserName(checkInfo.userNick);
			listbean.setUserAvatar(checkInfo.userAvatar);
			ChatUserListDaoHelper.getInstance().update(listbean);

			if (ChatManager.getInstance().isStarted()) {
				EventBus.getInstance().post(
						new EventMessage("my_chat",
								14338, listbean));
			}
			
			if (!ChatManager.getInstance().isAppInBackground(this)) {
				vibrator.vibrate(200);
			} else {
				showNotification(listbean);
			}
			break;
		
		}
	}
	
	

	/**
	 * The downloader is created on first use and reused for later voice messages.
	 */
	private void recordMessage(String audioUrl, String uid, String msgId) {
		if (messageRecorder == null) {
			messageRecorder = new AudioDownloader();
		}
		if (messageHandler != null) {
			messageRecorder.enqueueDownload(audioUrl, uid, msgId);
		}
	}
	
	
	

	/**
	 * Runs the system ping with one packet and a one-second wait, so it blocks the caller. Exit
	 * code 0 means reachable; an IOException or an interrupt gives false. The process is destroyed
	 * in every case.
	 */
	private static boolean pingHost(String mhost) {
		boolean connect = false;
		Process mPs = null;
		try {
			mPs = Runtime.getRuntime().exec(
					"ping -c 1 -i 0.2 -W 1 " + mhost);
			int mRs = mPs.waitFor();
			if (mRs == 0)
				connect = true;
		} catch (IOException e) {
		} catch (InterruptedException e) {
		} finally {
			if (mPs != null) {
				mPs.destroy();
			}
		}
		return connect;
	}

	/**
	 * Sends a heartbeat on demand if the host answers a ping; handleAck clears heartbeatPending
	 * when the reply arrives.
	 */
	public final void checkConnection() {
		try {
		boolean isOnline = pingHost(ApiConfig.currentDomain);
		if (isOnline) {
			send(buildPacket(4));
			heartbeatPending = true;
		} else {
			online = false;
		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent whose extras are replaced
	 * by the latest chat. Notification id 1 means each new notification replaces the previous one.
	 */
	private void showNotification(ChatListBean message){
		Intent notificationIntent = new Intent(this, ChatDetailActivity.class);
		notificationIntent.putExtra("uid", message.getUserId());
		notificationIntent.putExtra("avatar", message.getUserAvatar());
		notificationIntent.putExtra("name", message.getUserName());
		PendingIntent intent = PendingIntent
				.getActivity(this, 0, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.layout_notify_chat);
		views.setImageViewResource(R.id.notify_chat_img, R.drawable.ic_launcher);
		views.setTextViewText(R.id.notify_chat_title, message.getUserName());
		views.setTextViewText(R.id.notify_chat_content, message.getLastContent());
		views.setTextViewText(R.id.notify_chat_time, FileUtils.formatTime(message.getLastTime()));

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher).setContent(views)
				.setDefaults(Notification.DEFAULT_SOUND)
			    .setContentIntent(intent)
			    .setAutoCancel(true)
			    .setFullScreenIntent(intent, true);
		Notification notification = builder.build();
		notificationManager.notify(1, notification);
	}


	/**
	 * Starts a new reader thread only when the host answers a ping; otherwise marks the service
	 * offline.
	 */
	public final void reconnectIfReachable() {
		boolean isOnline = pingHost(ApiConfig.currentDomain);
		if (isOnline) {
			reconnect();
		} else {
			online = false;
		}
	}

	/**
	 * Owns one connection attempt and its socket. Per-frame read state lives here, so a replaced
	 * reader's half-read frame does not mix with the new one.
	 */
	private final class SocketReader implements Runnable {

		private DataInputStream dataStream;

		private Socket ownSocket;

		private byte[] packetbyte;

		/**
		 * packetLen is the current frame's body length, packetsize is the number of bytes still
		 * missing from it, and headminus is the number already received.
		 */
		private int packetLen = 0;
		private byte[] lengthBuffer = new byte[4];
		private int packetsize = 0;
		private int headminus = 0;

		private long heartDur;

		/**
		 * Runs on the thread that calls reconnect; it reloads the credentials and starts the
		 * heartbeat clock, so the first heartbeat comes one interval after connecting.
		 */
		public SocketReader() {
			userId = UserManager.getInstance().getUserInfo().uid;
			sessionId = UserManager.getInstance().getUserInfo().sid;
			heartDur = System.currentTimeMillis();
		}

		@Override
		public final void run() {
			try {
				ownSocket = new Socket(ApiConfig.currentDomain,
						SERVER_PORT);
				socket = ownSocket;
				socketConnected = true;
				online = true;
				try {
					boolean isLogin = UserSession.getInstance(ChatServer.this)
							.isLogin();
					if (isLogin) {
						send(buildPacket(1));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
				online = false;
				socketConnected = false;
				boolean isOnline = pingHost(ApiConfig.currentDomain);
				if (isOnline) {
					reconnect();
				} else {
					online = false;
				}
			}
			if (ownSocket != null) {
				while (socketConnected && connectThread == Thread.currentThread()) {
					if (authenticated
							&& System.currentTimeMillis() - heartDur >= HEARTBEAT_INTERVAL_MS) {
						// No reply came to the last heartbeat, so reachability is checked before
						// the next one is sent.
						if (heartbeatPending) {
							boolean isOnline = pingHost(ApiConfig.currentDomain);
							if (isOnline && isConnected()) {
								reconnect();
							} else {
								online = false;
							}
						}
						try {
							send(buildPacket(4));
						} catch (ParseException e) {
							e.printStackTrace();
							online = false;
							socketConnected = false;
							boolean isOnline = pingHost(ApiConfig.currentDomain);
							if (isOnline) {
								reconnect();
							} else {
								online = false;
							}
						}
						heartDur = System.currentTimeMillis();
						heartbeatPending = true;
					}
					

					Socket tsocket = ownSocket;
					// Reads only what is already available, so the loop never blocks and
					// heartbeats keep their schedule.
					readAvailable(tsocket);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				try {
					ownSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		private void readAvailable(Socket tsocket) {
			try {
				dataStream = new DataInputStream(
						tsocket.getInputStream());
				if (dataStream.available() > 0) {
					readFrames(dataStream);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reads length-prefixed frames; a partly received frame is kept until the rest arrives.
		private void readFrames(DataInputStream stream) throws IOException {
			while (stream.available() > 0) {
				// A new header is read only when more than four bytes are waiting, so a header and
				// at least one body byte are taken together. Until then the loop stops and waits
				// for the next pass.
				if (packetsize == 0 && packetbyte == null) {
					if (stream.available() > 4) {
						stream.read(lengthBuffer, 0, 4);
						int frameLen = decodeLength(lengthBuffer) - 4;
						if (frameLen < 0) {
							throw new IOException("Invalid frame length: "
									+ frameLen);
						}
						packetLen = frameLen;
						packetbyte = new byte[0];
						packetsize = packetLen;
					} else {
						break;
					}
				}
				// With a 296-byte body and 100 bytes waiting, the first pass reads 100 and leaves
				// packetsize at 196. The next pass sets headminus to 100 and grows the buffer to
				// 100 plus the new bytes.
				if (packetsize > 0) {
					int ncurread = Math.min(stream.available(), packetsize);
					headminus = packetLen - packetsize;
					packetbyte = Arrays.copyOf(packetbyte, headminus + ncurread);
					stream.read(packetbyte, headminus, ncurread);
					packetsize = packetsize - ncurread;
				}
				// A finished frame is handed on and the buffer reset, so the next pass reads a new
				// header.
				if (packetsize == 0 && null != packetbyte) {
					byte[] tpack = packetbyte;
					dispatchFrame(tpack);
					packetbyte = null;
				}
			}
		}
		
		/**
		 * Hands the frame text to messageHandler as a CHAT_SERVER_IN message so it is processed on
		 * the handler's thread, not the socket thread.
		 */
		private void dispatchFrame(byte[] frame) {
			if (messageHandler != null) {
				Message msg = new Message();
				msg.what = CHAT_SERVER_IN;
				msg.obj = new String(frame);
				messageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Clients that bind get the service instance itself.
	 */
	public final class LocalBinder extends Binder {
		public ChatServer getService() {
			return ChatServer.this;
		}
	}

	public final boolean isConnected() {
		return socket != null && !socket.isClosed()
				&& socket.isConnected();
	}

	public final boolean isActive() {
		return active;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * A messageType 3 result of type 5 settles one outgoing message by its messageId, where result
	 * 0 means success. messageType 4 is the heartbeat reply.
	 */
	void handleAck(String msg) {
		try {
			JsonObject message = new JsonObject(msg);
			if (3 == message.getInt("messageType")) {
				if (5 == message.getInt("type")) {
					if (0 == message.getInt("result")) {
						markMessageStatus(true,
								message.getString("messageId"));
					} else {
						markMessageStatus(false,
								message.getString("messageId"));
					}
				}
			} else if (4 == message
					.getInt("messageType")) {
				heartbeatPending = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans every pending entry; on a match a failed message is copied to unsentMessages. Only one
	 * index is removed, the last match found.
	 */
	final void markMessageStatus(boolean sendOk, String messageId) {
		if (pendingMessages != null) {
			int size = pendingMessages.size();
			int position = -1;
			for (int i = 0; i < size; i++) {
				try {
					JsonObject obj = new JsonObject(
							pendingMessages.get(i));
					if (obj.getString("messageId").equals(messageId)) {
						position = i;
						if (!sendOk) {
							unsentMessages.add(obj.toString());
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			if (position != -1) {
				pendingMessages.remove(position);
			}
		}
	}

	/**
	 * Saves each pending message as an outgoing row with isSend -1 and state "0", then empties the
	 * list, just as onDestroy does.
	 */
	private void flushPendingMessages() {
		if (pendingMessages != null && pendingMessages.size() > 0) {
			int size = pendingMessages.size();
			for (int i = 0; i < size; i++) {
				JsonObject obj = null;
				try {
					obj = new JsonObject(pendingMessages.get(i));
					UserChatDetailBean bean = new UserChatDetailBean();
					bean.setType(2);
					bean.setUserId(obj.getString("targetUserId"));
					bean.setMessage(obj.getString("content"));
					bean.setMessageState("0");
					bean.setMessageTime(obj.getString("addTime"));
					bean.setMessageType(obj.getString("contentType"));
					bean.setIsSend(-1);
					ChatDetailDaoHelper.getInstance().update(bean);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			pendingMessages.clear();
		}
	}

	/**
	 * Saves a single outgoing message as an unsent row with isSend -1 and state "0".
	 */
	private static void persistPending(JsonObject msg) {
		UserChatDetailBean bean = new UserChatDetailBean();
		bean.setType(2);
		bean.setUserId(msg.getString("targetUserId"));
		bean.setMessage(msg.getString("content"));
		bean.setMessageState("0");
		bean.setMessageTime(msg.getString("addTime"));
		bean.setMessageType(msg.getString("contentType"));
		bean.setIsSend(-1);
		ChatDetailDaoHelper.getInstance().update(bean);
	}

	/**
	 * Tracks an outgoing message until its server result arrives; before onCreate the list is null
	 * and the call does nothing.
	 */
	public final void enqueue(String msg) {
		if (pendingMessages != null) {
			pendingMessages.add(msg);
		}
	}


	private boolean isBusy() {
		return busy;
	}

	private void setBusy(boolean busy) {
		this.busy = busy;
	}
}
