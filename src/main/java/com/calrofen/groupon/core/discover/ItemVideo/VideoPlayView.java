/*
 * A self-built video cell: a VideoView, a cover image stacked over it, and a centred play label on
 * top, with the whole view as its own click target. setVideoPath and setCoverImage prepare the
 * cell. play and pause switch between cover and video, and onClick picks one by asking the
 * VideoView whether it is playing. Whether the cover is visible also records whether the current
 * path still has to be handed to the VideoView.
 */
package com.calrofen.groupon.core.discover.ItemVideo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrofen.groupon.common.util.ImageLoader;

/**
 * 列表里的一段视频：先显示封面和播放按钮，点一下开始播放，再点暂停。
 */
public class VideoPlayView extends RelativeLayout implements View.OnClickListener {

    private final VideoView videoView;
    private final ImageView coverView;
    private final TextView playButton;
    private String videoPath;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added first, so the cover and play label added later are drawn above it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new TextView(context);
        playButton.setText("\u25B6");
        playButton.setTextSize(36);
        playButton.setTextColor(0xffffffff);
        playButton.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(playButton, lp);
        setOnClickListener(this);
    }

    /** 视频地址；换地址时停止正在播放的 */
    public void setVideoPath(String path) {
        // Setting the same path again keeps the current playback. A null path still falls through
        // and stops playback.
        if (videoPath != null && videoPath.equals(path)) {
            return;
        }
        videoPath = path;
        videoView.stopPlayback();
        showCover();
    }

    /**
     * @param autoPlay true 时立即开始播放
     */
    public void setCoverImage(String url, boolean autoPlay) {
        ImageLoader.getInstance().displayImage(url, coverView);
        if (autoPlay) {
            play();
        } else {
            showCover();
        }
    }

    public void play() {
        if (videoPath == null || videoPath.length() == 0) {
            return;
        }
        // The URI is loaded only while the cover shows, meaning after a new path or a fresh cover.
        // After pause the cover stays gone, so start resumes from the current position instead of
        // reloading.
        if (coverView.getVisibility() == View.VISIBLE) {
            videoView.setVideoURI(Uri.parse(videoPath));
        }
        coverView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        videoView.start();
    }

    public void pause() {
        videoView.pause();
        playButton.setVisibility(View.VISIBLE);
    }

    private void showCover() {
        coverView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying()) {
            pause();
        } else {
            play();
        }
    }
}
