/*
 * Plain stand-in for LeCloud's offline download centre: one per application; no download is made,
 * it only keeps whether messages may be shown.
 */
package com.lecloud.download.control;

import android.content.Context;

public class DownloadCenter {

	private static DownloadCenter instance;
	private boolean showMsg = true;

	public static synchronized DownloadCenter getInstances(Context context) {
		if (instance == null) {
			instance = new DownloadCenter();
		}
		return instance;
	}

	public void allowShowMsg(boolean allow) {
		showMsg = allow;
	}
}
