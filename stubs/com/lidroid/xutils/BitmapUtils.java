/*
 * Stand-in replacement for xUtils' BitmapUtils (xUtils 2 is not served by any registry): hands each
 * image on to the afinal replacement's FinalBitmap, which loads it into the view.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;

import net.tsz.afinal.FinalBitmap;

public class BitmapUtils {

	private final FinalBitmap bitmap;

	public BitmapUtils(Context context) {
		bitmap = FinalBitmap.create(context);
	}

	public void display(View container, String uri) {
		bitmap.display(container, uri);
	}
}
