package com.alvalor.eschool.mobile.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.alvalor.eschool.mobile.fragmentmain.MenuFragment_New;

/**
 * The home screen's banner strip (MenuFragment_New): a Gallery that turns one banner a fling, and
 * knows the fragment whose timer turns it on its own.
 */
public class GuideGallery extends Gallery {

	private MenuFragment_New imageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(MenuFragment_New imageActivity) {
		this.imageActivity = imageActivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling to the left shows the next banner, to the right the previous one.
		int keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		// A D-pad key moves one item, so a fling turns exactly one banner.
		onKeyDown(keyCode, null);
		// super.onFling is not called, so Gallery's own fling scroll never runs; true marks the
		// fling as handled.
		return true;
	}
}
