package com.app.lib.util;

import android.util.Log;

/** The task library's log. */
public class TaskLog {
	public static void log(String msg) {
		// Log.d does not accept a null message. valueOf turns null into "null".
		Log.d("TaskLog", String.valueOf(msg));
	}
}
