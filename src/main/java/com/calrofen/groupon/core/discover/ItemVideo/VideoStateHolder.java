package com.calrofen.groupon.core.discover.ItemVideo;

/**
 * 列表里同时只播放一段视频：记住正在播放的那个，换一个时先暂停前一个。
 */
public class VideoStateHolder {

    private VideoPlayView current;

    public void onPlay(VideoPlayView view) {
        if (current != null && current != view && current.isPlaying()) {
            current.pause();
        }
        current = view;
    }

    public void pauseAll() {
        if (current != null && current.isPlaying()) {
            current.pause();
        }
        current = null;
    }
}
