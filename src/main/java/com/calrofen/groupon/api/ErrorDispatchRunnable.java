/*
 * Runs on the main thread, posted by NetTask.onError, to hand a parsed response to the task's
 * listener, and does nothing once the listener's screen is gone. Result code 1015 first opens the
 * login screen with a toast. Result code 2015 first clears the stored user, session token, user id
 * and shared user info, and asks ChatManager to close. The listener is then called in every live
 * case.
 */
package com.calrofen.groupon.api;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.db.helper.UserDaoHelper;

final class ErrorDispatchRunnable implements Runnable {
	final NetTask task;
	final JsonResponse response;

	ErrorDispatchRunnable(NetTask task, JsonResponse response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public final void run() {
		if (this.task.isContextAlive()) {
			if(response.resultCode==1015){//没有登录
				// Login opens from the fragment's activity or from the activity itself; any other
				// listener type gets no redirect.
				if (this.task.listener instanceof Fragment) {
					Fragment fragment = (Fragment) this.task.listener;
					LoginActivity.start(fragment.getActivity(), null);
					Toast.makeText(fragment.getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
				}else if(this.task.listener instanceof Activity){
					Activity mActivity = (Activity) this.task.listener;
					LoginActivity.start(mActivity, null);
					Toast.makeText(mActivity, "您没有登录,请登录", Toast.LENGTH_SHORT).show();
				}
			}else if(response.resultCode==2015){//被挤下去了
				Activity activity = null;
				if ((this.task.listener instanceof Fragment)) {
					activity = ((Fragment) this.task.listener).getActivity();
				} else if ((this.task.listener instanceof Activity)) {
					activity = (Activity) this.task.listener;
				}
				// Local login state is wiped before the listener hears about 2015, so its handler
				// already sees a logged-out session.
				UserDaoHelper.getInstance().deleteAll();
				UserSession.getInstance(activity).setToken("");
				UserSession.getInstance(activity).setUserId("");
				com.calrofen.groupon.common.share.UserManager.getInstance().setUserInfo(null);
					try {
						ChatManager.getInstance().sendCloseMessage();
					
					} catch (ParseException e) {
						e.printStackTrace();
					}
			}

			// The listener receives the server code, the response object as data and its message,
			// tagged with the task id.
			if (null != this.task.listener)
				this.task.listener.onResponse(new ResponseListener.ResponseResult(
						response.resultCode, this.response, response.resultMessage,
						this.task.taskId));
		}
	}
}
