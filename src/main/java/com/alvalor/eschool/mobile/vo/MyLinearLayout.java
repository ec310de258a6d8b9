package com.alvalor.eschool.mobile.vo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that carries what its bubble stands for: a type (2 picture, 3 sound) and the
 * content (the path or URL of the file), so that a click listener reads them back from the view.
 */
public class MyLinearLayout extends LinearLayout {

	/**
	 * 0 until setType is called, which is neither picture nor sound.
	 */
	private int type;
	private String content;

	/**
	 * Only the XML constructor exists, so the view is made from a layout.
	 */
	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
