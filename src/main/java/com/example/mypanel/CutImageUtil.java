/*
 * Builds Intents for picking and cropping images, and turns image Uris into file paths, bitmaps or
 * paths returned by ZIPImage. Paths come from getUriString: file Uris lose their scheme prefix,
 * and other Uris are looked up in the MediaStore DATA column. startPhotoCrop first runs preCrop,
 * which derives a duplicate path and checks the EXIF orientation. It then returns an Intent
 * carrying the photo Uri under IMAGE_URI. readCropImage later reads the result back from
 * CROP_IMAGE_URI. Most failures are printed and turned into a null return.
 */
package com.example.mypanel;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CutImageUtil {

	/**
	 * decodeUriAsPath and decodeUriAsPath2 hand a file path to this object's zipImage and return
	 * whatever it gives back.
	 */
	ZIPImage ZIPImage = new ZIPImage();

	// 第一种方法是直接启动系统API的裁剪方法重新剪切
	public Intent startPhotoZoom(Uri uri, boolean aspect) {
		// The caller starts this Intent. The Uri and MIME type are set in one call because setData
		// clears the type and setType clears the data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪切
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		if (aspect) {
			// The 1:1 ratio extras are added only when aspect is true; otherwise no ratio is
			// requested.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}

		intent.putExtra("return-data", false);

		// return以打开裁剪
		return intent;
	}

	public Intent choosePhoto(Uri uri, boolean aspect) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		// aspectX aspectY 是宽高的比例
		if (aspect) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}

		return intent;
	}

	public Bitmap decodeUriAsBitmap(Uri uri, Context context) {
		Bitmap bitmap = null;
		try {
			// Returns null when the stream cannot be opened.
			bitmap = android.graphics.BitmapFactory.decodeStream(context
					.getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	public String decodeUriAsPath(Uri uri, Context context) {
		String zippedPath = null;
		try {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri,
					filePathColumn, null, null, null);
			// On an empty result moveToFirst fails and getString then throws, so the catch below
			// returns null.
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String imagePath = cursor.getString(columnIndex);

			cursor.close();
			zippedPath = ZIPImage.zipImage(imagePath);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return zippedPath;
	}

	public String decodeUriAsPath2(String imagePath) {
		String zippedPath;
		try {
			// Any exception from zipImage gives null instead of propagating.
			zippedPath = ZIPImage.zipImage(imagePath);

		} catch (Exception e) {
			e.printStackTrace();
			zippedPath = null;
		}
		return zippedPath;
	}

	/**
	 * The action string and the two extra keys pair up: startPhotoCrop puts the photo under
	 * IMAGE_URI, and readCropImage reads CROP_IMAGE_URI.
	 */
	private String ACTION_CROP_IMAGE = "android.intent.action.CROPDD";
	private String IMAGE_URI = "iamge_uri";
	private String CROP_IMAGE_URI = "crop_image_uri";

	public Intent startPhotoCrop(Uri photoUri, String duplicateUri,
			Context context) {
		try {
			// Failures in preCrop are printed and ignored, so the crop Intent is built either way.
			preCrop(photoUri, duplicateUri, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = null;
		try {
			intent = new Intent(ACTION_CROP_IMAGE);
			intent.putExtra(IMAGE_URI, photoUri);
		} catch (Exception e) {
			e.printStackTrace();
			intent = null;
		}
		return intent;
	}

	private Intent getLocalImage() {
		Intent intent = null;
		try {
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		} catch (Exception e) {
			try {
				intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
			} catch (Exception e1) {
				intent = null;
			}

		}
		return intent;
	}

	private Uri preCrop(Uri mUri, String duplicateUri, Context context) {
		Uri uri = null;
		// Uses the given path when duplicateUri is set, and otherwise resolves one from the Uri
		// through getUriString.
		if (duplicateUri == null) {
			uri = getDuplicateUri(mUri, context);
		} else {
			uri = getDuplicateUri(mUri, duplicateUri);
		}
		return uri;
	}

	private Uri getDuplicateUri(Uri photoUri, Context context) {
		String strUri = getUriString(photoUri, context);
		return getDuplicateUri(photoUri, strUri);
	}

	private Uri getDuplicateUri(Uri photoUri, String strUri) {
		// Every dot is replaced, e.g. /sdcard/a.jpg becomes /sdcard/a_duplicate.jpg. This method
		// only turns that path into a Uri and writes no file to it.
		String duplicateUri = strUri.replace(".", "_duplicate.");
		rotateImage(strUri);
		return Uri.fromFile(new File(duplicateUri));
	}

	private void rotateImage(String strUri) {
		ExifInterface exifInterface = null;
		String tag_orientation = ExifInterface.TAG_ORIENTATION;
		try {
			exifInterface = new ExifInterface(strUri);
			// Defaults to 1 when the tag is missing. Only the 90, 180 and 270 values reach the
			// write and save below; any other value leaves the file untouched.
			int orientation = exifInterface.getAttributeInt(tag_orientation, 1);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
			case ExifInterface.ORIENTATION_ROTATE_180:
			case ExifInterface.ORIENTATION_ROTATE_270:
				String value = String.valueOf(orientation);
				exifInterface.setAttribute(tag_orientation, value);
				exifInterface.saveAttributes();
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getUriString(Uri uri, Context context) {
		String imgPath = null;
		if (uri != null) {
			String strUri = uri.toString();
			if (strUri.startsWith("file")) {
				imgPath = strUri.substring("file".length() + 3, strUri
						.length());
				Log.i("问价路径=====AAAAAAA", "imgPath==" + imgPath);
				return imgPath;
			} else {
				// Other schemes go through the content resolver. A null Uri skips both branches
				// and returns null.
				Cursor cursor = context.getContentResolver().query(uri, null,
						null, null, null);
				cursor.moveToFirst();
				// Takes the DATA column of the first row, looked up by name.
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				imgPath = cursor.getString(index);
			}
		}
		Log.i("问价路径=====BBBBBBB", "imgPath==" + imgPath);
		return imgPath;
	}

	/**
	 * 裁剪完成后返回的图片Uri
	 */
	public Uri readCropImage(Intent data) {
		Uri uri = null;
		if (data == null) {
			uri = null;
		} else {
			// A missing extra yields null here, as does a null Intent above.
			uri = (Uri) data.getParcelableExtra(CROP_IMAGE_URI);
			Log.d("lzc", "uri=========================>" + uri);
		}
		return uri;
	}

	private Bitmap getBitmap(Uri mUri, Context context) {
		InputStream is = null;
		try {
			is = getInputStream(mUri, context);
			// The finally block closes the stream whether decoding succeeds or throws.
			Bitmap b = BitmapFactory.decodeStream(is);
			return b;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private InputStream getInputStream(Uri mUri, Context context)
			throws IOException {
		InputStream is = null;
		try {
			// file Uris are opened straight from their path and others through the content
			// resolver. A missing file gives null rather than an exception.
			if (mUri.getScheme().equals("file")) {
				is = new FileInputStream(mUri.getPath());
			} else {
				is = context.getContentResolver().openInputStream(mUri);
			}

		} catch (FileNotFoundException e) {
			is = null;
		}
		return is;
	}

	public static boolean fileIsExit(String fielUrl) {
		boolean flag = false;
		// The last segment after splitting on slash is taken as the name, e.g. a/b/c.jpg gives
		// c.jpg. Only that name is looked up under the SD card path. split drops trailing empty
		// segments, so a/b/ gives b.
		String[] urls = fielUrl.split("/");
		int lengthNums = urls.length;
		String fileName = urls[lengthNums - 1];

		File file = new File(FileUtils.getSDCardPath() + "/" + fileName);
		if (file.exists()) {
			flag = true;
		}
		return flag;

	}

	public static String getFileName(String fileUrl) {
		// Uses the same split as fileIsExit, so a/b/c.jpg gives c.jpg.
		String[] urls = fileUrl.split("/");
		int lengthNums = urls.length;
		String fileName = urls[lengthNums - 1];
		return fileName;
	}

	public static Bitmap setImageView(String url) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inTempStorage = new byte[32 * 1024];
		// A sample size of 2 halves each side, so a 1000x800 file decodes to 500x400, a quarter of
		// the pixels. inTempStorage gives the decoder a 32 KB scratch buffer.
		options.inSampleSize = 2;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Log.i("问题图片路径", "url==" + url);
		return BitmapFactory.decodeFile(url, options);

	}

}
