/*
 * Downloads audio files on a fixed pool of three worker threads and reports each finished download
 * back through a Handler. enqueueDownload wraps the URL, a key and a callback string in a
 * DownloadTask. The task opens an HTTP connection, streams the body into the chat audio directory
 * under a name built from the URL's hash, and then posts the callback string as message 1 to
 * DownloadHandler. Failures are printed and no message is sent.
 */
package com.calrofen.groupon.core.user.mychat.chat;

import android.os.Handler;
import android.os.Message;

import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 音频下载器
 */
public final class AudioDownloader {

	/**
	 * A Handler built without a Looper binds to the thread that constructs this object, so that
	 * thread needs a Looper and results are handled on it.
	 */
	private Handler handler = new DownloadHandler(this);
	private int threadCount = 3;

	/**
	 * Field initialisers run in order, so threadCount is already 3 here.
	 */
	private ExecutorService executor = Executors
			.newFixedThreadPool(this.threadCount);

	private void resetExecutor() {
		this.executor = Executors.newFixedThreadPool(this.threadCount);
	}

	public final void enqueueDownload(String url, String row, String callback) {
		if (this.executor != null)
			this.executor.execute(new DownloadTask(url, row, callback));
	}

	/**
	 * 下载任务
	 */
	private final class DownloadTask implements Runnable {

		// 下载链接
		private String url;
		private String callback;
		private String key;
		private int target;

		public DownloadTask(String url, String key, String callback) {
			this.url = url;
			this.key = key;
			// Always 2, so only the audio-directory branch below is taken.
			this.target = 2;
			this.callback = callback;
		}

		@Override
		public final void run() {
			try {
				URL downloadUrl = new URL(this.url);

				try {
					File savePath;

					HttpURLConnection c = (HttpURLConnection) downloadUrl
							.openConnection();
					c.setConnectTimeout(30000);
					c.setReadTimeout(30000);
					c.connect();

					// Called with the key before any directory is read from ChatFilePaths.
					ChatFilePaths.getInstance().prepare(this.key);

					// The name comes from url.hashCode(), e.g. a hash of -51 gives "-51.mp3"; the
					// directory string is joined with no separator added, and the same URL always
					// writes the same file.
					if (this.target == 1)
						savePath = new File(ChatFilePaths.getInstance().getFileDir() + this.url.hashCode());
					else
						savePath = new File(ChatFilePaths.getInstance().getAudioDir() + this.url.hashCode()
								+ ".mp3");

					InputStream is = null;
					FileOutputStream fos = null;
					try {
						is = c.getInputStream();
						fos = new FileOutputStream(savePath);

						byte buf[] = new byte[1024];
						int i;

						// Copies in 1 KB chunks until read returns -1.
						do {
							i = is.read(buf);
							if (i != -1)
								fos.write(buf, 0, i);
							else
								break;
						} while (true);

						fos.flush();
						fos.close();
					} finally {
						// The finally block closes both streams and disconnects even when the copy
						// throws; closing fos a second time has no effect.
						if (fos != null)
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						if (is != null)
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						c.disconnect();
					}

					// 仅校验回传数据的格式
					try {
						// Parsed only so a malformed callback gets logged; the message is sent
						// either way.
						JsonObject m = new JsonObject(this.callback);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					Message message = new Message();
					message.what = 1;
					message.obj = this.callback;

					// Reached only when connect and copy both succeed.
					AudioDownloader.this.handler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
}
