/*
 * On its own thread, stores the server's time response under "initial_view_time" only when it
 * parses as a positive number. Any failure is silently ignored.
 */
package com.evtelin.core;

final class ServerTimeFetcher extends Thread
{

	@Override
	public final void run()
	{
		try
		{
			String serverTime = TrackUtils
					.requestUrl(SdkSettings.serverTimeUrl(), "");
			if (serverTime.trim().length() > 0)
			{
				long time = Long.parseLong(serverTime);
				if (time > 0L)
				{
					TrackUtils.putString(SdkSettings.appContext,
							"initial_view_time", serverTime);
				}
			}
		} catch (Exception e)
		{
		}
	}

}
