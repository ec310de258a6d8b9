/*
 * Stand-in replacement for xUtils' LogUtils: writes to Android's log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void i(String content) {
		Log.i("xUtils", content);
	}
}
