/*
 * Sends a GET request with _c user and _a love for a target id, then parses the reply into an
 * InformationItem. collect builds the request with task id 5906 and passes this manager as the
 * callback. The dispatcher later calls onTaskDone, which parses the reply for that id and returns
 * the item to the listener through the task.
 */
package com.calrofen.groupon.ui.manager;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpConstants;
import com.calrofen.groupon.core.information.InformationItem;

public class BottomToolBarManager implements TaskCallback {

	private static BottomToolBarManager mInstance;

	/**
	 * Creates the single instance lazily. The second null check inside the lock stops two threads
	 * from both building one.
	 */
	public static BottomToolBarManager getInstance() {
		if (mInstance == null) {
			synchronized (BottomToolBarManager.class) {
				if (mInstance == null) {
					mInstance = new BottomToolBarManager();
				}
			}
		}
		return mInstance;
	}

	private BottomToolBarManager() {
	}

	@Override
	public void onTaskDone(String response, NetTask task) {
		// Only id 5906, the one collect uses, is handled. Other ids fall through with nothing
		// done.
		switch (task.taskId) {
		case 5906:
			InformationItem informationItem = new InformationItem();
			try {
				informationItem.parse(response);
				// The parsed item is passed to task.onError(). On a parse failure the trace is
				// printed and the item is still passed on, so the listener is not left waiting.
				task.onError(informationItem);
			} catch (ParseException e) {
				e.printStackTrace();
				task.onError(informationItem);
			}
			break;
		}
	}

	public void collect(ResponseListener listener, String id, int type) {
		RequestParams params = new RequestParams();
		params.put("_c", "user");
		params.put("_a", "love");
		params.put("type", String.valueOf(type));
		// merchantId is always sent empty, and type is sent as its decimal string.
		params.put("merchantId", "");
		params.put("targetId", id);
		// Passing this as the callback sends the response back to onTaskDone.
		NetTask task = new NetTask(5906,
				ApiConfig.apiPath, params, listener, this);
		task.method = HttpConstants.HttpMethod.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}
}
