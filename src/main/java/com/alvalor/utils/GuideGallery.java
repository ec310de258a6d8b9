package com.alvalor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that pages through its pictures one at a time (a question's pictures in the error
 * book): a fling moves to the next or previous picture only, not as far as its speed would carry.
 */
public class GuideGallery extends Gallery {

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling to the left shows the next picture, to the right the previous one.
		int keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		// Reusing the D-pad key handling moves exactly one item. Returning true stops Gallery's
		// own momentum scroll.
		onKeyDown(keyCode, null);
		return true;
	}
}
