/*
 * Starts analytics logging once the base Application setup has finished.
 */
package com.samsung.android.app.clipboardedge;

import android.app.Application;

import app.clipboard.logging.AnalyticsLogger;

public class ClipboardEdge extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AnalyticsLogger.initAnalytics(this);
	}
}
