/*
 * Plain stand-in for Baidu's statistics service (mobstat), an outside service that is not rebuilt:
 * it only logs the page visits the screens report.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	public static void onResume(Context context) {
		Log.d("StatService", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("StatService", "pause " + context.getClass().getSimpleName());
	}
}
