/*
 * Starts background size measurements for two cache labels: a CacheSizeTask always measures the
 * image loader's disk cache into the first label, and a second task measures the logged-in user's
 * chat directory into the second label.
 */
package com.calrofen.groupon.core.user.setting;

import android.widget.TextView;

import java.io.File;

import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;

final class CacheSizeRunnable implements Runnable {
    final SettingFragment fragment;
    final TextView textCacheSize;
    final TextView chatImageSize;

    CacheSizeRunnable(SettingFragment fragment, TextView textCacheSize, TextView chatImageSize) {
        this.fragment = fragment;
        this.textCacheSize = textCacheSize;
        this.chatImageSize = chatImageSize;

    }

    @Override
    public void run() {
        // CacheSizeTask is an inner class of SettingFragment, so it is created through the
        // fragment instance.
        fragment.new CacheSizeTask(textCacheSize, ImageLoader.getInstance().getCache().getDiskCache().getSize()).execute();
        // Without a login the chat label gets no task and keeps whatever text it already shows.
        if (UserSession.getInstance(fragment.getActivity()).isLogin()) {
            fragment.new CacheSizeTask(chatImageSize, new File(ChatDbManager.getInstance().getUserDir())).execute();
        }
    }
}
