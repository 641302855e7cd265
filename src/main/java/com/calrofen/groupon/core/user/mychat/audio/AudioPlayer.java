/*
 * Plays one voice clip at a time through a single shared MediaPlayer reached via getInstance, and
 * also measures clip length. play starts a clip, or stops it and returns false when that same path
 * is already playing, so repeated calls on one path toggle it. stop releases the player and
 * detaches the completion listener, while setCompletionListener fires the old listener before
 * swapping in a new one. getDurationSeconds briefly parks the playing instance and puts a probe
 * player in the same field, restoring the original afterwards.
 */
package com.calrofen.groupon.core.user.mychat.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放器
 */
public final class AudioPlayer {

	/**
	 * Null until play runs and again after stop; play creates a fresh instance for each clip.
	 */
	private MediaPlayer player;// 定义播放器
	/**
	 * Path of the clip last started; cleared when a toggle stops it, so the next play of that path
	 * starts it again.
	 */
	private String currentPath;

	/**
	 * Holder idiom: the instance is created when PlayerHolder is first touched.
	 */
	public static AudioPlayer getInstance() {
		AudioPlayer result = PlayerHolder.instance;

		return result;
	}

	public final boolean play(String path) {
		boolean result = true;

		// Example: with "a" playing, play("a") stops it and returns false; play("b") stops here,
		// then starts "b" below and returns true.
		if (this.player != null && this.player.isPlaying()) {
			stop();

			if (path.equals(this.currentPath)) {
				this.currentPath = "";
				result = false;
			}
		}

		if (result) {
			// Also releases a player that exists but is no longer playing, e.g. one that finished.
			stop();
			this.currentPath = path;
			this.player = new MediaPlayer();

			try {
				this.player.setDataSource(path);
				this.player.setLooping(false);
				this.player.setVolume(.5f, .5f);
				this.player.prepare();

				// 播放
				this.player.start();

				// 播放结束时的回调
				if (this.completionListener != null)
					this.player.setOnCompletionListener(this.completionListener);
			} catch (IOException e) {
				// The half-built player is released, yet result stays true: it tells whether
				// playback was attempted, not whether it started.
				e.printStackTrace();
				stop();
			}
		}

		return result;
	}

	public final void stop() {
		if (this.player != null) {
			if (this.player.isPlaying())
				this.player.stop();

			// The listener is detached before reset and release, so stopping never triggers the
			// completion callback.
			this.player.setOnCompletionListener(null);
			this.player.reset();
			this.player.release();
			this.player = null;
		}
	}

	private MediaPlayer.OnCompletionListener completionListener;

	public final void setCompletionListener(MediaPlayer.OnCompletionListener l) {
		// The previous listener is called once with the current player, which may be null, before
		// it is replaced.
		if (this.completionListener != null) {
			this.completionListener.onCompletion(this.player);
			this.completionListener = null;
		}

		this.completionListener = l;
	}

	public final int getDurationSeconds(String path) {
		int duration;
		int result = 0;

		// The playing instance is parked here and put back after the probe, so current playback
		// keeps running.
		MediaPlayer playing = this.player;
		this.player = new MediaPlayer();

		try {
			this.player.setDataSource(path);
			this.player.setLooping(false);
			this.player.setVolume(.5f, .5f);
			this.player.prepare();

			duration = this.player.getDuration();
			// Rounds up: 2300 ms gives 2, the remainder 300 is above 0, so 3 seconds; stays 0 if
			// prepare throws.
			result = duration / 1000;// 毫秒转成秒
			if (duration - result * 1000 > 0)
				result++;
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.player.release();
		this.player = playing;

		return result;
	}

	public final boolean isPlaying() {
		boolean result = this.player != null ? this.player.isPlaying() : false;

		return result;
	}

	/**
	 * Fires the listener by hand, passing the current player, which may be null.
	 */
	public final void notifyCompletion() {
		if (this.completionListener != null)
			this.completionListener.onCompletion(this.player);
	}

	public static final class PlayerHolder {

		private static final AudioPlayer instance = new AudioPlayer();
	}
}
