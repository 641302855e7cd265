/*
 * Handles the back view on the protocol page by delegating to the fragment's goBackOrExit.
 */
package com.calrofen.groupon.core.user.login;

import android.view.View;

/**
 * 协议页的返回按钮：网页有历史时先后退，没有历史时才离开页面。
 */
final class BackClickListener implements View.OnClickListener {
    final ProtocolFragmment fragment;

    BackClickListener(ProtocolFragmment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.goBackOrExit();
    }
}
