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

	public static void onResume(android.support.v4.app.Fragment fragment) {
		Log.d("StatService", "resume " + fragment.getClass().getSimpleName());
	}

	public static void onPause(android.support.v4.app.Fragment fragment) {
		Log.d("StatService", "pause " + fragment.getClass().getSimpleName());
	}
}
