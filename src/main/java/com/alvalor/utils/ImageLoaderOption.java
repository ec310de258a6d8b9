package com.alvalor.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Shared Universal Image Loader instance and display options. The loader must have been
 * initialised (e.g. with Constantstatic.initImageLoader) before it displays anything.
 */
public class ImageLoaderOption {
	/**
	 * getInstance returns the library's singleton, so every ImageLoader.getInstance() caller
	 * shares this object and its configuration.
	 */
	public static final ImageLoader imageLoader = ImageLoader.getInstance();

	/** Default options: memory and disk cache, EXIF orientation, RGB_565 to save memory. */
	public static final DisplayImageOptions option = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static DisplayImageOptions getOption() {
		return option;
	}

	/**
	 * Options for local photo thumbnails in a recycled grid: memory cache only, the view is
	 * cleared before loading so a reused cell does not show the previous photo.
	 */
	public static DisplayImageOptions getListOptions() {
		// A new options object is built on each call. There is no disk cache because the sources
		// are already local files. EXACTLY scales to the cell's size rather than to the nearest
		// power of two.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
