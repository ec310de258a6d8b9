package com.alvalor.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping layout of the photo album's rows (the photos of one day): children left to right,
 * a new line when the width is full, as PredicateLayout.
 */
public class PredicateLayout2 extends PredicateLayout {

	/**
	 * This adds no behaviour and measures and wraps exactly like PredicateLayout.
	 */
	public PredicateLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
