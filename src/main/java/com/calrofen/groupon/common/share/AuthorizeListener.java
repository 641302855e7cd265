/*
 * Receives the post callbacks for an authorization started by ShareManager.authorize. When the
 * manager's publishOnShare flag is true, it posts an EventBus message with source
 * publish_eventsource, code 102 and payload 1; the other callback does nothing.
 */
package com.calrofen.groupon.common.share;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;

final class AuthorizeListener implements SocializeListeners.SnsPostListener {
	AuthorizeListener(ShareManager arg1) {
		super();
        shareManager = arg1;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(int paramInt, com.umeng.socialize.bean.n paramSocializeEntity) {
		// The flag is read from the shared manager when the callback runs, not when this listener
		// is built.
		if (shareManager.publishOnShare == true)
			EventBus.getInstance().post(
					new EventMessage("publish_eventsource", 102, Integer.valueOf(1)));
	}

	final ShareManager shareManager;
}
