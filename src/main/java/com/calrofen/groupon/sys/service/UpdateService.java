/*
 * Downloads a file from the URL in the start intent to a fixed folder on external storage, shows
 * its progress in a custom notification, and opens the result with the Android package MIME type
 * when the download finished intact. onStartCommand derives the target path into the shared
 * downloadPath field and starts a DownloadTask. The task's onPreExecute builds the notification
 * that onProgressUpdate later changes. doInBackground streams the body to disk and reports
 * percentages, or -1 on failure. onPostExecute reads the complete flag to decide whether to launch
 * the file, and the service stops itself after each download, whether it succeeded or failed.
 */
package com.calrofen.groupon.sys.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.calrofen.customer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	private String downloadUrl = null;// 下载链接地址
	private String downloadPath = null; // 下载到sd卡的路径

	// for notification
	private NotificationManager notificationManager = null;
	/**
	 * Created in onPreExecute; onProgressUpdate relies on it existing, which the AsyncTask call
	 * order guarantees. Every task this service starts shares this field and the
	 * notificationManager field.
	 */
	private Notification notification = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing "url" extra skips the download entirely.
		downloadUrl = intent != null ? intent.getStringExtra("url") : null;
		if (downloadUrl != null) {
			// Keeps the last path segment together with its leading slash, so a URL ending in
			// /a/app.apk gives /app.apk.
			String url = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
			File downloadDir = new File(Environment
					.getExternalStorageDirectory()
					+ "/calrofen/download/");
			if (!downloadDir.exists() || !downloadDir.isDirectory()) {
				downloadDir.mkdirs();
			}
			// File drops the trailing separator when turned into a string, so joining it with the
			// slash-led name gives .../calrofen/download/app.apk.
			downloadPath = downloadDir + url;
			new DownloadTask().execute(downloadUrl);
		}
		return super.onStartCommand(intent, Service.START_STICKY_COMPATIBILITY,
				0);
	}

	/**
	 * 下载应用程序文件
	 * doInBackground在线程池中下载安装包，onProgressUpdate将进度在通知栏更新，onPostExecute下载完整时安装
	 */
	final class DownloadTask extends AsyncTask<String, Integer, Void> {

		private boolean complete = false; // 读到流尾、长度与Content-Length相符且文件已关闭

		@Override
		protected Void doInBackground(String... url) {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			long totalSize = 0;
			try {
				conn = (HttpURLConnection) new URL(url[0]).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				// getContentLength returns -1 when the server sends no Content-Length header; the
				// completeness check below accepts that case.
				int length = conn.getContentLength(); // 文件大小
				if (conn.getResponseCode() == 200) { // 服务器返回成功的状态
					is = conn.getInputStream();
					fos = new FileOutputStream(new File(downloadPath));
					byte[] buffer = new byte[1024 * 4];
					int len = -1;
					int progress = 0;
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
						totalSize += len;
						int progressTemp = (int) ((totalSize * 100) / length);
						// progress is a counter raised by only 5 per publish, so an update fires
						// when the real percentage passes it by more than 5. With length 1000, 70
						// bytes gives 7 (published, counter becomes 5), then 110 bytes gives 11
						// (published, counter becomes 10).
						if (progressTemp - progress > 5) {
							progress = progress + 5;
							publishProgress(Integer.valueOf(progressTemp));
						}
					}
					// A download counts as complete when the byte total matches Content-Length, or
					// when the length was unknown.
					complete = length < 0 || totalSize == length;
					publishProgress(Integer.valueOf(complete ? 100 : -1));
				} else {
					publishProgress(Integer.valueOf(-1));
				}
			} catch (Exception e) {
				e.printStackTrace();
				complete = false;
				publishProgress(Integer.valueOf(-1));
			} finally {
				// Any error while closing marks the download incomplete, so onPostExecute will not
				// launch a file that may be truncated.
				try {
					if (conn != null)
						conn.disconnect();
					if (is != null)
						is.close();
					if (fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					complete = false;
					publishProgress(Integer.valueOf(-1));
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// -1 is the failure signal sent from doInBackground; any other value is shown as a
			// percentage and clamped to 100.
			if (progress[0] != -1) {
				notification.contentView
						.setTextViewText(R.id.notify_title,
								progress[0] >= 100 ? "猪猪已完成下载"
										: "猪猪已下载:" + progress[0] + "%");
				notification.contentView.setProgressBar(R.id.notify_progress,
						100, (progress[0] >= 100) ? 100 : progress[0], false);
			} else {
				notification.contentView.setTextViewText(R.id.notify_title,
						"网络连接不正常,下载失败!");
			}
			notification.flags = Notification.FLAG_AUTO_CANCEL; // 发送的通知flag
			// The fixed id 101 makes each notify call replace the same notification instead of
			// adding a new one.
			notificationManager.notify(101, notification);
		}

		// 准备下载之前的初始化工作
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, so both notification fields exist by
			// the first progress update.
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = R.drawable.ic_launcher; // 该通知要显示的icon
			notification.contentView = new RemoteViews(
					UpdateService.this.getPackageName(),
					R.layout.view_notification_download);

			notification.contentView.setProgressBar(R.id.notify_progress, 100,
					0, false);
			notification.contentView.setTextViewText(R.id.notify_title,
					"猪猪已下载:0%");
			notification.contentIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, new Intent(), 0);
			notification.flags = Notification.FLAG_AUTO_CANCEL; // 发送的通知flag
			notificationManager.notify(101, notification);
		}

		@Override
		protected void onPostExecute(Void result) {
			// An incomplete or failed download only stops the service; the partial file is left on
			// disk.
			if (!complete) {
				stopSelf();
				return;
			}
			// Opens the saved file with the Android package MIME type; NEW_TASK is required
			// because the activity is started from a Service context.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			i.setDataAndType(Uri.fromFile(new File(downloadPath)),
					"application/vnd.android.package-archive");
			UpdateService.this.startActivity(i);
			stopSelf();
		}
	}

}
