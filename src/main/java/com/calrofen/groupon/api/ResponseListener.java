/*
 * Callback through which a screen receives each finished request as a ResponseResult. It carries
 * the code, the parsed data or null, the message, and the id of the task that ran it.
 */
package com.calrofen.groupon.api;

/** 任务结束事件 */
public abstract interface ResponseListener {

	public void onResponse(ResponseResult response);

	/** 封装任务的返回信息 */
	public static final class ResponseResult {

		public static final int SUCCESS = 0;

		/** 失败 */
		public static final int FAILURE = -1;

		/** 处理结果状态码 */
		public int code;

		/** 返回的数据 */
		public Object data;

		public String message;

		/** 任务ID */
		public int taskId;

		public ResponseResult(int code, Object data, String msg, int taskId) {
			this.code = code;
			this.data = data;
			message = msg;
			this.taskId = taskId;
		}
	}
}
