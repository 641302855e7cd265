/*
 * Process-wide singleton that owns a dedicated looper thread, a task pool and the HTTP dispatcher.
 * dispatch posts a task as message 1 to DispatcherHandler on that thread; HttpCallback later posts
 * the same task as message 2.
 */
package com.calrofen.groupon.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calrofen.groupon.api.pool.TaskPool;

/**
 * 启动自己的线程
 * */
public final class RequestDispatcher {
	public static final int PRIORITY_HIGH = 1;
	public static final int PRIORITY_LOW = 2;
	private static RequestDispatcher instance = new RequestDispatcher();
	public final int maxThreads = 2;
	public final int maxQueue = 4;
	public Handler handler = null;
	private com.calrofen.groupon.common.xutils.b_2 httpDispatcher;
	TaskPool taskPool = new TaskPool("network deal pool");
	HandlerThread handlerThread = new HandlerThread("DispatcherThread");

	public RequestDispatcher() {
		this.httpDispatcher = new com.calrofen.groupon.common.xutils.b_2((byte) 0);
		// The thread is started before getLooper so the handler can bind to its looper.
		handlerThread.start();

		handler = new DispatcherHandler(this, handlerThread.getLooper());
		this.httpDispatcher.b();
		this.httpDispatcher.a();
	}

	public final com.calrofen.groupon.common.xutils.b_2 getHttpDispatcher() {
		return httpDispatcher;
	}

	public static RequestDispatcher getInstance() {
		return instance;
	}

	public final void dispatch(NetTask task) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = task;
		this.handler.sendMessage(msg);
	}
}
