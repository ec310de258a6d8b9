/*
 * Plain stand-in for ShareSDK, an outside sharing service that is not rebuilt: it hands out the
 * platform named by the caller; nothing is sent anywhere.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {

	public static void initSDK(Context context) {
		Log.d("ShareSDK", "init " + context.getClass().getSimpleName());
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
