/*
 * Returns the external storage root directory as a path string.
 */
package com.example.mypanel;

import android.os.Environment;

/**
 * SD 卡路径（CutImageUtil 判断图片是否已下载时用）。
 */
public class FileUtils {

	/** 外部存储的根目录 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
