/*
 * Listener that shareImageToCircle hands to the social service for a WeChat Moments image post. It
 * keeps the owning manager and the caller's ShareCallback, and both callback bodies are empty.
 */
package com.calrofen.groupon.common.share;

import com.umeng.socialize.controller.listener.SocializeListeners;

final class CircleImageShareListener implements SocializeListeners.SnsPostListener {
    CircleImageShareListener(final ShareManager arg1, final ShareManager.ShareCallback arg2) {
        shareManager = arg1;
        listener = arg2;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void a(int status, com.umeng.socialize.bean.n SocializeEntity) {
    }

    final ShareManager shareManager;
    final ShareManager.ShareCallback listener;
}
