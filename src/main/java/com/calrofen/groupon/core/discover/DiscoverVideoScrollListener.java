/*
 * Scroll callbacks for the video list. Only the no-argument a() acts: it releases the shared
 * PlayerManager instance when one exists. The other two callbacks do nothing.
 */
package com.calrofen.groupon.core.discover;

import com.calrofen.groupon.common.a.b.PlayerManager;
import com.marshalchen.ultimaterecyclerview.h;

/**
 * 视频列表滚动时停止正在播放的视频。
 */
final class DiscoverVideoScrollListener implements h {

    DiscoverVideoScrollListener(DiscoverVideoFragment fragment) {
    }

    @Override
    public void a(int scrollY) {
    }

    @Override
    public void a() {
        if (PlayerManager.getInstance() != null) {
            PlayerManager.getInstance().release();
        }
    }

    @Override
    public void b() {
    }
}
