/*
 * Shrinks an image by a power-of-two sample size and writes it as a JPEG next to the source file,
 * returning the new path.
 */
package com.example.mypanel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片：把一张图按比例缩小（最长边不超过 MAX_SIDE）并存成 JPEG，返回压缩后文件的路径，供上传。
 */
public class ZIPImage {

	private static final int MAX_SIDE = 1280;

	public String zipImage(String imagePath) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, not the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int sample = 1;
		// E.g. 4000 px: 4000 > 1280, 2000 > 1280, 1000 stops, so sample 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		// An unreadable file gives no bitmap here.
		if (bitmap == null) {
			throw new IOException("Cannot decode image: " + imagePath);
		}
		File source = new File(imagePath);
		// a.png becomes zip_a.png.jpg; an existing file of that name is overwritten.
		File zipped = new File(source.getParent(), "zip_" + source.getName() + ".jpg");
		FileOutputStream out = new FileOutputStream(zipped);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
			bitmap.recycle();
		}
		return zipped.getPath();
	}
}
