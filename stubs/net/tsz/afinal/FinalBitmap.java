/*
 * Stand-in replacement for afinal's FinalBitmap (afinal is not served by any registry): loads an image
 * from a URL (through the JVM's proxy setting) or a local path on a background thread, keeps what it
 * fetched in a disk cache, and shows the decoded bitmap in the given view on the main thread.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FinalBitmap {

	private final Context context;
	private File cacheDir;
	private long cacheSize = 8 * 1024 * 1024;
	private static final ThreadPoolExecutor EXECUTOR = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		cacheDir = new File(this.context.getCacheDir(), "afinalCache");
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configDiskCachePath(String path) {
		cacheDir = new File(path);
		return this;
	}

	public FinalBitmap configDiskCacheSize(int size) {
		cacheSize = size;
		return this;
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		if (size > EXECUTOR.getMaximumPoolSize()) {
			EXECUTOR.setMaximumPoolSize(size);
			EXECUTOR.setCorePoolSize(size);
		} else {
			EXECUTOR.setCorePoolSize(size);
			EXECUTOR.setMaximumPoolSize(size);
		}
		return this;
	}

	public void display(View view, String uri) {
		display(view, uri, 0, 0);
	}

	/** Shows the image at uri in view, scaled down to about width x height when they are given. */
	public void display(final View view, final String uri, final int width, final int height) {
		if (view == null || uri == null || uri.length() == 0) {
			return;
		}
		view.setTag(uri);
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = decode(uri, width, height);
				if (bitmap == null) {
					return;
				}
				main.post(new Runnable() {
					public void run() {
						if (!uri.equals(view.getTag())) {
							return;
						}
						if (view instanceof ImageView) {
							((ImageView) view).setImageBitmap(bitmap);
						} else {
							view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String uri, int width, int height) {
		File file = uri.startsWith("http://") || uri.startsWith("https://") ? fetch(uri) : new File(uri);
		if (file == null || !file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/** The cached copy of url, fetched first when missing; the oldest files go past the cache size. */
	private synchronized File fetch(String url) {
		cacheDir.mkdirs();
		File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
		if (file.isFile()) {
			return file;
		}
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			file.delete();
			return null;
		}
		File[] files = cacheDir.listFiles();
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long total = 0;
		for (File f : files) {
			total += f.length();
			if (total > cacheSize && !f.equals(file)) {
				f.delete();
			}
		}
		return file;
	}
}
