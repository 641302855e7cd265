/*
 * On its own thread, and only when TrackUtils.canUpload allows it, uploads the regular cache and
 * then the custom cache. Each file is deleted only after its own upload succeeds. The uploading
 * flag is set during this, so DispatchHandler does not append to the files meanwhile.
 */
package com.evtelin.core;

final class PreDataUploader extends Thread
{
	private EventDispatcher dispatcher;

	PreDataUploader(EventDispatcher dispatcher)
	{
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run()
	{
		if (TrackUtils.canUpload(EventDispatcher.appContext))
		{
			this.dispatcher.uploading = true;
			SdkSettings.serverUrl = SdkSettings.currentServerUrl();
			if (TrackUtils.uploadEvents(EventDispatcher.buildPreDataPayload()))
			{
				EventDispatcher.deleteCacheFile("alifenxi_predata");
			}

			if (TrackUtils.uploadCustomEvents(EventDispatcher.buildCustomPreDataPayload()))
			{
				EventDispatcher.deleteCacheFile("alifenxi_predata_custom");
			}
			this.dispatcher.uploading = false;
		}
	}
}
