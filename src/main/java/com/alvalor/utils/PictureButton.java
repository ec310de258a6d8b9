/*
 * Centres an icon and its label together on a Button by measuring their combined width, then
 * setting the left padding once the button has its own width.
 */
package com.alvalor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;

/**
 * 按钮上的图标和文字一起居中：把图标放在文字左边，按钮排好后按剩余宽度的一半设左内边距
 */
public class PictureButton {

	public static void set_button_Drawable_center(Context context, final Button button, int imageId,
			int spacing) {
		Drawable drawable = context.getResources().getDrawable(imageId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		button.setCompoundDrawables(drawable, null, null, null);
		button.setCompoundDrawablePadding(spacing);
		button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		final int contentWidth = drawable.getIntrinsicWidth() + spacing
				+ (int) button.getPaint().measureText(button.getText().toString());
		// post defers the padding until after layout, when getWidth() is no longer 0.
		button.post(new Runnable() {
			@Override
			public void run() {
				// E.g. width 300, icon 40, spacing 10, text 90: content 140, left padding 80;
				// Math.max keeps padding non-negative when content is wider.
				int left = Math.max(0, (button.getWidth() - contentWidth) / 2);
				button.setPadding(left, button.getPaddingTop(), 0, button.getPaddingBottom());
			}
		});
	}
}
