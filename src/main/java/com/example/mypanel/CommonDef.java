/*
 * Gesture-mode and pen or eraser width constants, helpers that scale a coordinate by 1, 1.5 or 2,
 * and a bitmap resizer.
 */
package com.example.mypanel;

import android.graphics.Bitmap;

/**
 * 手势操作的常量
 */
public class CommonDef {
	// 未触摸模式
	public static final int NONE = 0;
	// 拖拽模式
	public static final int DRAG = 1;
	// 缩放模式
	public static final int ZOOM = 2;

	//笔头大小
	public static final int SMALL_PEN_WIDTH = 5;

	public static final int MIDDLE_PEN_WIDTH = 10;

	public static final int LARGE_PEN_WIDTH = 15;

	//橡皮擦宽度
	public static final int SMALL_ERASER_WIDTH = 5;

	public static final int MIDDLE_ERASER_WIDTH = 50;

	public static final int LARGE_ERASER_WIDTH = 20;

	/**
	 * @param multi
	 *            : 0原图无缩放 1代表一倍缩放量 2代表两倍缩放量
	 */
	public static int scaleSzie(int multi, int x) {
		// The int result truncates: multi 1 with x 5 gives 7.
		switch (multi) {
		case 1:
			x = (int) (x * 1.5F);
			break;
		case 2:
			x *= 2;
			break;
		default:
			break;
		}
		return x;
	}

	/**
	 * 
	 * @param multi
	 *            :0原图无缩放 1代表一倍还原缩放量 2代表两倍还原缩放量
	 */
	public static int getScaleSzie(int multi, int x) {
		// Reverses scaleSzie but drops remainders: 7 with multi 1 gives 4, and 5 with multi 2
		// gives 2.
		switch (multi) {
		case 1:
			x = (int) (x / 1.5F);
			break;
		case 2:
			x /= 2;
			break;
		default:
			break;
		}
		return x;
	}

	/**
	 * 
	 * @param multi
	 * 
	 *            :0原图无缩放 1代表一倍缩放量 2代表两倍缩放量
	 * 
	 */
	public static float getScaleSzie(int multi, float x) {
		// Unlike the int overload of the same name, this float overload multiplies, matching
		// scaleSzie without truncation; Java picks it when x is a float.
		switch (multi) {
		case 1:
			x = x * 1.5F;
			break;
		case 2:
			x = x * 2.0F;
			break;
		default:
			break;
		}
		return x;
	}
	/**
	 * 将图片缩放到指定宽高，缩放后回收原图
	 */
	public static Bitmap getImage(Bitmap temp, int width_new, int height_new) {
		synchronized (temp) {
			Bitmap b = null;
			if (temp != null) {
				try {
					// The input itself is returned when the size already matches; otherwise the
					// original is recycled after scaling, so callers must not use temp afterwards.
					if (temp.getWidth() == width_new
							&& temp.getHeight() == height_new) {
						b = temp;
					} else {
						b = Bitmap.createScaledBitmap(temp, width_new,
								height_new, true);
						if (temp != null && !temp.isRecycled() && temp != b) {
							temp.recycle();
							temp = null;
							System.gc();
						}
					}
				} catch (Exception e) {
					// If scaling throws, b stays null and null is returned.
					e.printStackTrace();
				}
			}
			return b;
		}
	}
}
