/*
 * Array adapter for plain strings that also keeps the array and context it was given.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class NameListAdapter_new extends ArrayAdapter<String> {

	public NameListAdapter_new(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		// Field initializers run before this body, so this assignment replaces the empty default
		// array.
		items = objects;
		this.context = context;
	}

	String[] items = new String[] {};
	Context context;

}
