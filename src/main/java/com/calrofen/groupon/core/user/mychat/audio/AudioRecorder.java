/*
 * Records microphone audio to a file and reports how many whole seconds were captured.
 * startRecording first tears down any previous recorder, configures a new MediaRecorder, then
 * prepares and starts it, recording a failure state if either step throws. stopRecording calls
 * stop only when the state shows recording began, computes the duration from the saved start time,
 * and then resets and releases the recorder in every case.
 */
package com.calrofen.groupon.core.user.mychat.audio;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录音机
 */
public final class AudioRecorder {

	// 录音实例
	private MediaRecorder recorder;

	// 录音时长(秒)
	private int duration = -1;
	/**
	 * Wall-clock millis taken after start; the basis for the duration.
	 */
	private long startTime;

	/**
	 * state starts at -1, which matches none of these constants.
	 */
	private static final int STATE_STARTED = 1;
	private static final int STATE_FAILED = 2;
	@SuppressWarnings("unused")
	private static final int STATE_IDLE = 3;
	private static final int STATE_STOPPED = 4;

	// 录音状态
	private int state = -1;

	private static AudioRecorder getInstance() {
		AudioRecorder result = RecorderHolder.instance;

		return result;
	}

	/**
	 * 启动录音
	 */
	private void startRecording(String path) {
		// Releases any earlier recorder so only one MediaRecorder is held at a time.
		stopRecording();

		// Reset so a session that never reaches stop() reports 0.
		this.duration = 0;

		try {
			this.recorder = new MediaRecorder();
			this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			this.recorder.setAudioSamplingRate(44100);
			this.recorder.setAudioEncodingBitRate(MediaRecorder.OutputFormat.AMR_NB);
			this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			this.recorder.setOutputFile(path);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		try {
			this.recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			stopRecording();

			// A prepare failure releases the recorder and returns before start is tried.
			this.state = STATE_FAILED;
			return;
		}

		try {
			this.recorder.start();
			this.state = STATE_STARTED;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			stopRecording();

			this.state = STATE_FAILED;
		}

		// Set even when start failed.
		this.startTime = System.currentTimeMillis();
	}

	private int stopRecording() {
		int result = 0;

		if (this.recorder == null) {
			result = 0;
		} else {
			// Any other state skips stop(), since MediaRecorder.stop throws on a recorder that is
			// not recording; reset and release still run.
			switch (this.state) {
			case STATE_STARTED: // going on
			case STATE_STOPPED:
				try {
					this.recorder.setOnErrorListener(null);
					this.recorder.setPreviewDisplay(null);
					this.recorder.stop();

					// Truncates: 2900 ms gives 2 seconds.
					this.duration = (int) ((System.currentTimeMillis() - this.startTime) / 1000);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			this.recorder.reset();
			this.recorder.release();
			this.recorder = null;

			// Returns the stored duration, so a skipped stop yields the value set at start, 0.
			result = this.duration;
		}

		return result;
	}

	public static final class RecorderHolder {

		private static final AudioRecorder instance = new AudioRecorder();
	}
}
