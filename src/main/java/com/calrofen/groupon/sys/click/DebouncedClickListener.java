package com.calrofen.groupon.sys.click;

import android.view.View;

/**
 * OnClickListener that does not respond to consecutive clicks.
 */
public final class DebouncedClickListener implements View.OnClickListener {

	private View.OnClickListener delegate;
	private long minInterval = 500L;
	// Shared by all instances, so the interval applies across listeners.
	private static long lastClickTime;
	
	/**
	 * Creates a new DebouncedClickListener with a default click interval of .5 seconds.
	 * @param delegate Normal click listener to pass onClick() to when the event is performed.
	 */
	public DebouncedClickListener(View.OnClickListener delegate) 
	{
		this.delegate = delegate;
	}

	@Override
	public final void onClick(View view) 
	{
		// A click passes when the clock has moved back, or when over 500 ms have passed since the
		// last accepted click. For example, a click accepted at 1000 causes clicks at 1400 and
		// 1500 to be ignored, and one at 1501 passes.
		if (System.currentTimeMillis() <= lastClickTime || System.currentTimeMillis() - lastClickTime > minInterval)
		{
			delegate.onClick(view);
			lastClickTime = System.currentTimeMillis();
		}
	}
}
