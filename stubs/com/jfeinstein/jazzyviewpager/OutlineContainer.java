/*
 * Replacement for JazzyViewPager's OutlineContainer (not served by any registry): the frame that
 * wraps a page when outlines are on; the app only tests for it.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
