/*
 * One HTTP request whose execute method the task pool runs twice. The first run adds session
 * parameters, hands the request with HttpCallback to the shared HTTP dispatcher, and switches to
 * the deliver state. The callback records a TaskResult and posts message 2, which puts the task
 * back in the pool. The second run calls deliverResult, which passes the raw text to the
 * TaskCallback, expected to parse it and call setResult or onError. Without a TaskCallback it
 * posts a bare code instead. Listener delivery happens on the main thread and only while
 * isContextAlive holds.
 */
package com.calrofen.groupon.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.calrofen.groupon.api.TaskCallback.Status;
import com.calrofen.groupon.api.TaskCallback.TaskResult;
import com.calrofen.groupon.api.pool.TaskPool;
import com.calrofen.groupon.base.AppContext;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.publish.ui.PublishDialog;

/**
 * JSON网络请求任务
 * */
public final class NetTask implements TaskPool.Task {

	public static final int STATE_SEND_REQUEST = 1;
	public static final int STATE_DELIVER_RESULT = 2;
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public final int taskId;

	public String url;
	public com.calrofen.groupon.common.xutils.d.e params;
	public com.calrofen.groupon.common.xutils.d.b.c_2.a_2 method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.POST;
	public ResponseListener listener;
	public TaskCallback taskListener;

	private ProgressListener progressListener;
	public int progress;

	public int retryCount;

	/**
	 * HttpCallback sets this before sending message 2; deliverResult, onError and
	 * TaskCompleteRunnable read it.
	 */
	TaskResult result;

	private int state = STATE_SEND_REQUEST;

	public boolean useCache = false;

	public boolean needLogin = true;

	/**
	 * onError sets this during onTaskDone. If it is still false afterwards, the listener gets a
	 * fallback -1 result.
	 */
	private boolean callbackHandled = false;

	private HttpCallback callback = new HttpCallback();

	private NetTask(int taskId, String url, ResponseListener listener,
			TaskCallback taskListener) {
		this(taskId, url, com.calrofen.groupon.common.xutils.d.b.c_2.a_2.POST, null, listener,
				taskListener);
	}

	public NetTask(int taskId, String url, com.calrofen.groupon.common.xutils.d.e params,
			ResponseListener listener, TaskCallback taskListener) {
		this(taskId, url, com.calrofen.groupon.common.xutils.d.b.c_2.a_2.POST, params, listener,
				taskListener);
	}

	public NetTask(int taskId, String url, com.calrofen.groupon.common.xutils.d.b.c_2.a_2 method,
			com.calrofen.groupon.common.xutils.d.e params, ResponseListener listener,
			TaskCallback taskListener) {
		this.params = new com.calrofen.groupon.common.xutils.d.e();
		this.url = url;
		this.taskId = taskId;
		this.method = method;
		this.listener = listener;
		this.taskListener = taskListener;
		this.params = params;
	}

	private void setMethod(com.calrofen.groupon.common.xutils.d.b.c_2.a_2 method) {
		this.method = method;
	}

	private void setResult(TaskResult result) {
		this.result = result;
	}

	/** 解析好的结果交给界面（与 onError 相同：在主线程分发 ResponseResult） */
	public final void setResult(JsonResponse jsonResponse) {
		onError(jsonResponse);
	}

	@Override
	public final Object execute() {
		if (this.state == STATE_SEND_REQUEST) {
			result = null;
			if (!useCache) {
				// On the network path, common session parameters are added and POST requests get a
				// form-encoded Content-Type header. The cache path adds cache parameters and sets
				// no header.
				UserSession.getInstance(AppContext.context).addCommonParams(params);
				if (method == com.calrofen.groupon.common.xutils.d.b.c_2.a_2.POST) {
					params.a("Content-Type",
							"application/x-www-form-urlencoded");// 设置默认编码
				}
				
			} else {
				UserSession.getInstance(AppContext.context).addCacheParams(params);
				com.calrofen.groupon.common.xutils.d.b.c_2.a_2 cacheMethod = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.POST;
				
			}
			// 先改状态再发送：回复到来时交给线程池的另一个线程，必须看到 STATE_DELIVER_RESULT
			this.state = STATE_DELIVER_RESULT;
			RequestDispatcher.getInstance().getHttpDispatcher()
					.a(method, url, params, callback);
			this.url = null;
		} else if (this.state == STATE_DELIVER_RESULT) {
			deliverResult();
			this.state = STATE_SEND_REQUEST;
		}
		return new Object();
	}

	private void deliverResult() {
		Status actualCompleteState = null;

		this.callbackHandled = false;
		if (null != taskListener) {
			try {
				// result is non-null here because HttpCallback assigns it before posting message
				// 2.
				taskListener.onTaskDone(result.message, this);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The TaskCallback did not call setResult or onError, so the listener still gets a
			// code -1 result with no data.
			if ((!this.callbackHandled) && (null != listener)) {
				// Handed to the main thread like every other answer, and only to a live screen.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isContextAlive()) {
							listener.onResponse(new ResponseListener.ResponseResult(-1, null, null,
									taskId));
						}
					}
				});
			}
		} else if (null != this.listener) {

			switch (result.status) {
			case FAILURE:
				actualCompleteState = Status.FAILURE;
				break;
			}
			// A transport failure maps to 1048577 and any other status to 0. For example, a
			// FAILURE TaskResult gives code 1048577 with its error text as the message.
			int code = actualCompleteState == Status.FAILURE ? 1048577
					: 0;
			this.mainHandler.post(new TaskCompleteRunnable(this, code));
		}
	}

	/**
	 * Marks the result handled. On a transport failure it overrides the response's code and
	 * message with 1048577 and a timeout text and clears PublishDialog.isPublishing. It then posts
	 * ErrorDispatchRunnable to the main thread.
	 */
	public final void onError(JsonResponse jsonResponse) {
		this.callbackHandled = true;
		if (null != this.result) {
			switch (this.result.status) {
			case FAILURE:
				jsonResponse.resultCode = 1048577;
				jsonResponse.resultMessage = "网络连接超时";
				PublishDialog.isPublishing = false;
				break;
			default:
				break;
			}
		}

		this.mainHandler
				.post(new ErrorDispatchRunnable(this, jsonResponse));

	}

	/**
	 * Returns false when the listener is a support or platform Fragment whose activity is null or
	 * finishing, or an Activity that is finishing. Any other listener, null included, counts as
	 * alive. A Throwable from the platform Fragment check is swallowed.
	 */
	public final boolean isContextAlive() {
		if (this.listener instanceof Fragment) {
			Fragment fragment = (Fragment) this.listener;
			if ((fragment.getActivity() == null)
					|| (fragment.getActivity().isFinishing())) {
				return false;
			}
		}
		try {
			if (this.listener instanceof android.app.Fragment) {
				android.app.Fragment fragment = (android.app.Fragment) this.listener;
				if ((fragment.getActivity() == null)
						|| (fragment.getActivity().isFinishing())) {
					return false;
				}
			}
		} catch (Throwable localThrowable) {
		}
		if (this.listener instanceof Activity) {
			Activity activity = (Activity) this.listener;
			if ((activity == null) || (activity.isFinishing())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs on the HTTP dispatcher's side. Success stores responseInfo.a and failure stores the
	 * error string, and both post message 2 so the dispatcher thread puts the task back in the
	 * pool.
	 */
	public final class HttpCallback extends
			com.calrofen.groupon.common.xutils.d.a.d<String> {

		@Override
		public final void a(
				com.calrofen.groupon.common.xutils.d.f<String> responseInfo) {
			Message msg = Message.obtain();
			msg.what = 2;
			NetTask.this.result = new TaskResult(
					Status.SUCCESS,
					NetTask.this, responseInfo.a);
			msg.obj = NetTask.this;
			RequestDispatcher.getInstance().handler.sendMessage(msg);
		}

		@Override
		public final void b(String error) {
			Message msg = Message.obtain();
			msg.what = 2;
			NetTask.this.result = new TaskResult(
					Status.FAILURE,
					NetTask.this, error);
			msg.obj = NetTask.this;
			RequestDispatcher.getInstance().handler.sendMessage(msg);
		}

		@Override
		public final void a(long total, long current, boolean isUploading) {
			super.a(total, current, isUploading);
			// Reports current divided by total, so 512 of 2048 gives 0.25. A zero or negative
			// total is skipped, which avoids dividing by zero.
			if ((progressListener != null) && (total > 0)) {
				progressListener.onProgress((current + 0.0F) / total);
			}
		}

	}

	public interface ProgressListener {
		/**
		 * 
		 * @param progress
		 *            区间为[0, 1]
		 */
		public void onProgress(float progress);
	}

	public final void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
}
