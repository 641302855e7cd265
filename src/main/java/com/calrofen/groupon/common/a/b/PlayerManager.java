/*
 * Tracks the one VideoView that is playing. play releases any earlier player, creates a new
 * instance, shows the view and starts the URL. release stops playback, hides the view and clears
 * the static instance, so getInstance returns null when nothing is playing.
 */
package com.calrofen.groupon.common.a.b;

import android.view.View;
import android.widget.VideoView;

/**
 * 列表中正在播放的视频。同一时间只播放一个：开始新的视频时释放上一个。
 * 没有视频在播放时 getInstance() 返回 null。
 */
public class PlayerManager {

    private static PlayerManager instance;

    private VideoView videoView;

    private PlayerManager(VideoView videoView) {
        this.videoView = videoView;
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    /**
     * 在 videoView 中播放 url 指向的视频
     */
    public static PlayerManager play(VideoView videoView, String url) {
        if (instance != null) {
            instance.release();
        }
        instance = new PlayerManager(videoView);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(url);
        videoView.start();
        return instance;
    }

    /**
     * 是否正在 videoView 中播放
     */
    public boolean isPlayingIn(VideoView view) {
        // Compares by reference: true only for the exact view passed to play, and false after
        // release.
        return videoView == view;
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            videoView = null;
        }
        if (instance == this) {
            instance = null;
        }
    }
}
