package com.alvalor.utils;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input field into which a picked emoticon is put: its code "[n]" goes into the text (that is
 * what is sent) and is shown as the emoticon image.
 */
public class MyEditTextEx extends EditText {

	public MyEditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Puts the emoticon of the given code ("1" … "141") at the cursor, in place of any selected
	 * text, and moves the cursor after it.
	 */
	public void insertGif(String code) {
		SpannableString ss = new SpannableString("[" + code + "]");
		ImageSpan span = MyTextViewEx.emoticonSpan(getContext(), code, getLineHeight());
		// If there is no drawable for the code, the code still goes in as plain "[n]" text.
		if (span != null) {
			ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		Editable text = getText();
		// The selection can be reversed, or -1 when there is none. min, max and the floor at 0
		// keep replace() in range.
		int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
		int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
		text.replace(start, end, ss);
		// For example, start 4 with "[12]" puts the cursor at 8.
		setSelection(start + ss.length());
	}
}
