/*
 * Releases the bitmap shared through Constants.bitmap.
 */
package com.example.mypanel;

/**
 * 画板的图片：批阅界面关闭时释放画板共用的背景图（Constants.bitmap）。
 */
public class BitmapUtil {

	/** 回收共用的背景图并清空引用 */
	public static void setFree() {
		// Recycled only once; the field is nulled regardless.
		if (Constants.bitmap != null && !Constants.bitmap.isRecycled()) {
			Constants.bitmap.recycle();
		}
		Constants.bitmap = null;
	}
}
