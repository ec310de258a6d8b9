package com.alvalor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture helpers: the file path behind the Uri that a picture picker hands back, and the pictures
 * of a form's slots added to what it sends; the address under which the installer reads a package.
 */
public class Util {

	/**
	 * The absolute file path of the picture at uri: a file Uri's own path, or for a content Uri
	 * the media store's data column; null without a uri or when the provider knows no file for it.
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (columnIndex >= 0 && cursor.moveToFirst()) {
				return cursor.getString(columnIndex);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Adds to list each of paths that names a picture (neither null nor empty), in their order.
	 */
	public static void addPictures(ArrayList<String> list, String... paths) {
		for (String path : paths) {
			if (path != null && path.length() > 0) {
				list.add(path);
			}
		}
	}

	/**
	 * The content address of a file handed to another app: a package downloaded into the app's own
	 * files/apk folder, which the installer may read with a read grant, or a photo file in external
	 * storage, which the camera or the crop screen writes (the FileProvider of the manifest,
	 * res/xml/file_paths.xml).
	 */
	public static Uri contentUri(Context context, String path) {
		return FileProvider.getUriForFile(context, "com.alvalor.eschool.mobile.fileprovider", new File(path));
	}
}
