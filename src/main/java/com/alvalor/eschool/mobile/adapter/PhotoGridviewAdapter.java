package com.alvalor.eschool.mobile.adapter;

import android.content.Context;

import com.alvalor.error.adapter.ErrorSetPhotoAdapter;

import java.util.ArrayList;

/**
 * 照片Gridview适配器: the grid of photos that a screen is about to send (local paths) or shows
 * (addresses). It is the error set's photo grid under this name: one picture per string of the
 * list, which is held by reference, so the caller's adds and removes show after
 * notifyDataSetChanged.
 */
public class PhotoGridviewAdapter extends ErrorSetPhotoAdapter {

	/**
	 * Only a constructor: every rule for the cells comes from ErrorSetPhotoAdapter.
	 */
	public PhotoGridviewAdapter(Context context, ArrayList<String> list) {
		super(context, list);
	}
}
