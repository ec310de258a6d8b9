package com.alvalor.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 异步加载图片类: the album screen's bitmap loader, holding the pictures it has loaded in a soft
 * cache keyed by their url. The album screen only creates it.
 */
public class AsyncBitmapLoader {

	/** 内存图片软引用缓冲 */
	private HashMap<String, SoftReference<Bitmap>> imageCache;

	public AsyncBitmapLoader() {
		// Soft references let the collector drop cached bitmaps when memory runs low, so an
		// entry's get() can return null.
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}
}
