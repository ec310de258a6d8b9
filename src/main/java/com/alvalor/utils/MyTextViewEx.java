package com.alvalor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows the emoticon codes in a text ("[1]" … "[141]") as the emoticon images
 * (drawables b001 … b141); the rest of the text stays as it is.
 */
public class MyTextViewEx extends TextView {

	/** An emoticon code in a text: its number between square brackets. */
	static final Pattern CODE = Pattern.compile("\\[(\\d{1,3})\\]");

	public MyTextViewEx(Context context) {
		super(context);
	}

	public MyTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the text with its emoticon codes drawn as images.
	 */
	public void insertGif(String text) {
		setText(insertGif2(text));
	}

	/**
	 * Returns the text with an image span over each emoticon code, for callers that put it
	 * together with other text.
	 */
	public SpannableString insertGif2(String text) {
		// The spans lie over the original characters, so the text itself still holds the "[n]"
		// codes.
		SpannableString ss = new SpannableString(text);
		// One to three digits match, so "[999]" is found but stays plain text when no drawable
		// exists.
		Matcher m = CODE.matcher(text);
		while (m.find()) {
			ImageSpan span = emoticonSpan(getContext(), m.group(1), getLineHeight());
			if (span != null) {
				ss.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	/**
	 * The image span of emoticon code ("1" … "141", drawable b001 … b141) at the given size, or
	 * null when there is no such emoticon.
	 */
	static ImageSpan emoticonSpan(Context context, String code, int size) {
		// The code becomes a three-digit name, so "7" gives b007. The code must be digits, or
		// parseInt throws. Lookup by name gives 0 when there is no such drawable.
		int id = context.getResources().getIdentifier(
				String.format("b%03d", Integer.parseInt(code)), "drawable",
				context.getPackageName());
		if (id == 0) {
			return null;
		}
		Drawable d = context.getResources().getDrawable(id);
		// The image is a square of the line height, so it sits in the line like one character.
		d.setBounds(0, 0, size, size);
		return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
	}
}
