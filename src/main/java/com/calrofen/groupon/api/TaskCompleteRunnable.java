/*
 * Main-thread delivery for tasks without a TaskCallback: while the screen is alive, the listener
 * gets the given code and the raw result message, with no data.
 */
package com.calrofen.groupon.api;

final class TaskCompleteRunnable implements Runnable {
	final NetTask task;
	final int resultCode;

	TaskCompleteRunnable(NetTask task, int resultCode) {
		this.task = task;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		if (this.task.isContextAlive()) {
			this.task.listener.onResponse(new ResponseListener.ResponseResult(resultCode,
					null, this.task.result.message, this.task.taskId));
		}
	}
}
