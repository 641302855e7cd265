/*
 * Runs on the dispatcher's background looper and handles three message kinds: a periodic upload
 * tick and two caching requests, one for regular events and one for custom events. Each caching
 * request appends the event JSON and a trailing comma to a string kept through TrackUtils, then
 * increments a counter. When the counter reaches SdkSettings.flushCount and no upload is running,
 * the string is appended to a private cache file, and the string and counter are reset. The upload
 * tick starts a PreDataUploader if the shared uploading flag is clear, then reschedules itself, so
 * one tick keeps the loop running.
 */
package com.evtelin.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.json.JSONObject;

final class DispatchHandler extends Handler
{
	/**
	 * Owning dispatcher. Flushing and uploading coordinate through its uploading flag, handler and
	 * appContext.
	 */
	private EventDispatcher dispatcher;

	DispatchHandler(EventDispatcher dispatcher, Looper loop)
	{
		super(loop);
		this.dispatcher = dispatcher;
	}

	/**
	 * Message codes carried in msg.what. SEND_MESSAGE starts an upload attempt and re-arms the
	 * timer.
	 */
	static final int SEND_MESSAGE = 1002;
	static final int CACHE_EVENT = 1001;                                              //缓存
	/**
	 * Private files the two caches are flushed into. PreDataUploader and EventDispatcher read and
	 * delete files with these same names.
	 */
	static final String FILE_PRE_DATA_CACHE = "alifenxi_predata";  //正常文件
	static final int CACHE_EVENT_CUSTOM = 1003;                                          //缓存自定义
	static final String FILE_CUSTOM_DATA_CACHE = "alifenxi_predata_custom";     //自定义文件

	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			JSONObject eventJson;
			switch (msg.what)
			{
			case SEND_MESSAGE:
				// 传一次文件
				if (!this.dispatcher.uploading)
					new PreDataUploader(this.dispatcher).start();
				
				// Reposts the tick whether or not an upload was started. With the default 90000
				// ms, the check repeats every 90 seconds.
				this.dispatcher.handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						dispatcher.handler
								.sendMessage(dispatcher.handler
										.obtainMessage(DispatchHandler.SEND_MESSAGE));
					}
				}, SdkSettings.sendIntervalMs);
				break;

			case CACHE_EVENT:
				// 正常数据
				eventJson = (JSONObject) msg.obj;

				// Events pile up as "{...},{...}," in one preference string. The trailing comma is
				// stripped later, when the file content is wrapped in brackets to form a JSON
				// array.
				TrackUtils.putString(
						dispatcher.appContext,
						"event_info",
						TrackUtils.getString(dispatcher.appContext,
								"event_info", "")
								+ eventJson.toString() + ",");
				int count = TrackUtils.getInt(dispatcher.appContext,
						"event_count") + 1;

				TrackUtils.putInt(dispatcher.appContext, "event_count", count);
				
				// 正常数据流程
				TrackUtils.getString(dispatcher.appContext,
						"event_info", "");

				// While an upload runs, the events stay in the preference string and the count
				// keeps growing, so the next cached event after the upload flushes all of them at
				// once.
				if (!this.dispatcher.uploading)
				{
					// With the default flushCount of 2, every second buffered event triggers the
					// write.
					if (count >= SdkSettings.flushCount)
					{
						FileInputStream inStream = null;
						try
						{
							try
							{
								inStream = dispatcher.appContext
										.openFileInput(FILE_PRE_DATA_CACHE);
							} catch (FileNotFoundException e)
							{
							}
							if (inStream != null)
							{
								new StringBuilder("sdk pre file size: ")
										.append(inStream.available());
								// A cache file reporting more than 204800 bytes is deleted before
								// appending. This caps the file at about that size plus one batch.
								if (inStream.available() > 200 * 1024)
								{
									dispatcher.appContext
											.deleteFile(FILE_PRE_DATA_CACHE);
								}
								inStream.close();
								inStream = null;
							}
							// MODE_APPEND puts this batch after earlier batches still awaiting
							// upload. If the file was just deleted, the write starts a new file.
							FileOutputStream outputStream = dispatcher.appContext
									.openFileOutput(
											DispatchHandler.FILE_PRE_DATA_CACHE,
											Context.MODE_PRIVATE
													| Context.MODE_APPEND);
							outputStream
									.write(TrackUtils
											.getString(dispatcher.appContext,
													"event_info",
													"")
											.getBytes());
							outputStream.close();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						// The reset runs even when writing threw, so a batch that failed to write
						// is not retried.
						TrackUtils.putString(dispatcher.appContext,
								"event_info", "");
						TrackUtils.putInt(dispatcher.appContext,
								"event_count", 0);
					}
				}
				break;

			case CACHE_EVENT_CUSTOM:
				// 自定义数据
				eventJson = (JSONObject) msg.obj;

				// Same scheme as regular events, but with separate preference keys and a separate
				// file, so the two streams are counted and flushed independently.
				TrackUtils.putString(
						dispatcher.appContext,
						"event_info_custom",
						TrackUtils.getString(dispatcher.appContext,
								"event_info_custom", "")
								+ eventJson.toString() + ",");
				int countSj = TrackUtils.getInt(dispatcher.appContext,
						"event_count_custom") + 1;

				TrackUtils.putInt(dispatcher.appContext, "event_count_custom", countSj);
				
				// 自定义数据流程
				TrackUtils.getString(dispatcher.appContext,
						"event_info_custom", "");

				if (!this.dispatcher.uploading)
				{
					if (countSj >= SdkSettings.flushCount)
					{
						FileInputStream inStream = null;
						try
						{
							try
							{
								inStream = dispatcher.appContext
										.openFileInput(FILE_CUSTOM_DATA_CACHE);
							} catch (FileNotFoundException e)
							{
							}
							if (inStream != null)
							{
								new StringBuilder("sdk pre file size: ")
										.append(inStream.available());
								if (inStream.available() > 200 * 1024)
								{
									dispatcher.appContext
											.deleteFile(FILE_CUSTOM_DATA_CACHE);
								}
								inStream.close();
								inStream = null;
							}
							FileOutputStream outputStream = dispatcher.appContext
									.openFileOutput(
											DispatchHandler.FILE_CUSTOM_DATA_CACHE,
											Context.MODE_PRIVATE
													| Context.MODE_APPEND);
							outputStream
									.write(TrackUtils
											.getString(dispatcher.appContext,
													"event_info_custom",
													"")
											.getBytes());
							outputStream.close();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						TrackUtils.putString(dispatcher.appContext,
								"event_info_custom", "");
						TrackUtils.putInt(dispatcher.appContext,
								"event_count_custom", 0);
					}
				}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
