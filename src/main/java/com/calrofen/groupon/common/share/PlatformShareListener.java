/*
 * Listener that sharePlatform passes for the generic post of every platform except Sina. It holds
 * only the owning ShareManager, and both callback bodies are empty.
 */
package com.calrofen.groupon.common.share;

import com.umeng.socialize.controller.listener.SocializeListeners;

final class PlatformShareListener implements SocializeListeners.SnsPostListener {
	PlatformShareListener(ShareManager arg1) {
		super();
        shareManager = arg1;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(int paramInt, com.umeng.socialize.bean.n paramSocializeEntity) {
	}

	final ShareManager shareManager;
}
