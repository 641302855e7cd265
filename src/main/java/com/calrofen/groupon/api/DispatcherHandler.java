/*
 * Runs on the dispatcher thread and feeds the NetTask carried by message 1 (new request) or
 * message 2 (reply arrived) into the shared task pool. The pool's execute call then sends or
 * delivers, depending on the task's state.
 */
package com.calrofen.groupon.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DispatcherHandler extends Handler {
	final RequestDispatcher dispatcher;
	public NetTask task;

	DispatcherHandler(RequestDispatcher dispatcher, Looper looper) {
		super(looper);
		this.dispatcher = dispatcher;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.task = (NetTask) msg.obj;
			if (task != null) {
				this.dispatcher.taskPool.addTask(this.task);
			}
			break;
		case 2:
			if (task != null) {
				task = (NetTask) msg.obj;
			}
			this.dispatcher.taskPool.addTask(this.task);
			break;
		}
		super.handleMessage(msg);
	}
}
