/*
 * Downloads a file from a URL into a fixed folder on external storage with the FinalHttp client,
 * forwarding progress, success and failure to the caller's ProgressCallback before the base
 * callback runs.
 */
package com.alvalor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DownloadUtil {
	public static final String TARGET_PATH;

	static {
		TARGET_PATH = Environment.getExternalStorageDirectory() + "/shixing_download/";
	}

	public static void downloadAPK(Context context, String surl, final ProgressCallback callback) {
		FinalHttp fh = new FinalHttp();
		// The name keeps its leading slash, so for '.../app.apk' the target is TARGET_PATH +
		// '/app.apk'.
		String fileName = surl.substring(surl.lastIndexOf("/"));
		fh.download(surl, TARGET_PATH + fileName, new AjaxCallBack<File>() {
			@Override
			public void onLoading(long count, long current) {
				callback.onLoading("下载进度" + current + "B", (int) count, (int) current);
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(File t) {
				callback.onSuccess(t);
				super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callback.onFailure(strMsg);
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
