/*
 * Debounces clicks against one static timestamp, which only a call outside the window updates.
 */
package com.alvalor.utils;

public class ViewFastClickUtil {
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean res;
		long timeD = time - lastClickTime;
		// Rejected calls don't restart the window; clicks at 0, 3000 and 6000 ms return false,
		// true, false.
		if (0 < timeD && timeD < 5000) {
			res = true;
		} else {
			res = false;
			lastClickTime = time;
		}
		return res;
	}
	
	public static boolean isFastDoubleClick(float delay) {
		long time = System.currentTimeMillis();
		boolean res;
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < delay) {
			res = true;
		} else {
			res = false;
			lastClickTime = time;
		}
		return res;
	}
}
