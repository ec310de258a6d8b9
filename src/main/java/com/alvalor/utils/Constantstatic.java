package com.alvalor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Shared static helpers: the upload folder for picture copies, reducing a picture before upload
 * and setting up the image loader.
 */
public class Constantstatic {

	/**
	 * Folder the reduced upload copies are saved into, created on demand, ending with "/".
	 */
	public static String getUploadMediaPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "preschool/uploadMedia");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing "/" lets callers append a file name directly, as saveBitmapToSD does.
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * Decodes the picture at {@code srcPath} scaled down to about 1280x720 at most. Returns null if the file cannot be decoded.
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		// A size of zero or less means the file is missing or is not a picture the decoder
		// understands.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int longSide = Math.max(opts.outWidth, opts.outHeight);
		int shortSide = Math.min(opts.outWidth, opts.outHeight);
		int sample = 1;
		// The long side is held to 1280 and the short side to 720, so orientation does not matter.
		// For example, 4000x3000 needs sample 8 and gives 500x375, because at sample 4 the 750
		// short side is still over 720.
		while (longSide / sample > 1280 || shortSide / sample > 720) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		// The second pass decodes the real pixels at 1/sample of each side.
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(srcPath, opts);
	}

	/**
	 * Saves {@code bitmap} as JPEG to getUploadMediaPath() + name + ".jpg". A null bitmap is
	 * skipped.
	 */
	public static void saveBitmapToSD(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			// An existing file with the same name is overwritten.
			out = new FileOutputStream(new File(getUploadMediaPath() + name + ".jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (IOException e) {
			// Write failures are only logged, and the caller gets no sign of them.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Initialises {@code imageLoader} (if not yet done) with a disk cache in the folder
	 * {@code cacheDirName} and returns it.
	 */
	public static ImageLoader initImageLoader(Context context, ImageLoader imageLoader, String cacheDirName) {
		// The loader is configured only once. Later calls return it unchanged and ignore
		// cacheDirName.
		if (!imageLoader.isInited()) {
			File cacheDir = StorageUtils.getOwnCacheDirectory(context, cacheDirName);
			// LIFO loads the most recently requested images first. The lowered thread priority
			// leaves room for the UI thread. The disk cache has no size limit.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCache(new UnlimitedDiskCache(cacheDir))
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.defaultDisplayImageOptions(ImageLoaderOption.getOption())
					.build();
			imageLoader.init(config);
		}
		return imageLoader;
	}
}
