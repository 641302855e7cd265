package com.calrofen.groupon.api;

/**
 * 网络任务完成的回调：实现者按 task.taskId 把返回的JSON解析成 JsonResponse 子类，
 * 再交给 task.setResult(...) 分发给界面。
 */
public interface TaskCallback {

	/**
	 * @param response 服务器返回的原始文本（失败时为错误信息）
	 * @param task 完成的任务
	 */
	public void onTaskDone(String response, NetTask task);

	/** 传输结果状态 */
	public static enum Status {
		SUCCESS, FAILURE
	}

	/** 传输结果：状态和原始返回 */
	public static class TaskResult {

		public Status status;

		public NetTask task;

		public String message;

		public TaskResult(Status status, NetTask task, String message) {
			this.status = status;
			this.task = task;
			this.message = message;
		}
	}
}
