/*
 * Listener that sharePlatform uses for Sina posts instead of the generic one. It holds the owning
 * ShareManager, and both callback bodies are empty.
 */
package com.calrofen.groupon.common.share;

import com.umeng.socialize.controller.listener.SocializeListeners;

final class SinaShareListener implements SocializeListeners.SnsPostListener {
    SinaShareListener(ShareManager arg1) {
        super();
        shareManager = arg1;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void a(int i, com.umeng.socialize.bean.n SocializeEntity) {
    }

    final ShareManager shareManager;
}
