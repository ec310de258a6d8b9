/*
 * Shows msg as a short Toast; with a null context it returns without showing anything.
 */
package com.alvalor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short Toast messages.
 */
public class ToastUtils {

	public static void showToast(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
