/*
 * Plain stand-in for LeCloud's Logger (an outside SDK that no registry serves): writes to Android's log.
 */
package com.lecloud.common.base.util;

import android.util.Log;

public class Logger {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
