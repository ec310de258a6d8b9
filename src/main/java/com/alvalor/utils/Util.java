package com.alvalor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture helpers: the file path behind the Uri that a picture picker hands back.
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
		// File Uris carry their path themselves and are not queried.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// The column can be absent for some providers, and then getColumnIndex gives -1.
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (columnIndex >= 0 && cursor.moveToFirst()) {
				return cursor.getString(columnIndex);
			}
			return null;
		} finally {
			// The cursor is closed on every path, including the returns inside try.
			cursor.close();
		}
	}
}
