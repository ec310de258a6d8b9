/*
 * PopupWindow subclass whose constructors each pass their arguments straight to the matching
 * PopupWindow constructor, adding no behaviour of their own.
 */
package com.alvalor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopwidow extends PopupWindow {
  private View conentView;
  private Context context;

  /**
   * Relies on PopupWindow's no-argument constructor, so content view and size start unset until
   * the caller supplies them.
   */
  public MyPopwidow() {

  }

  public MyPopwidow(Context context) {
    super(context);
  }

  public MyPopwidow(View contentView) {
    super(contentView);
  }

  public MyPopwidow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyPopwidow(int width, int height) {
    super(width, height);
  }

  public MyPopwidow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public MyPopwidow(View contentView, int width, int height) {
    super(contentView, width, height);
  }

  public MyPopwidow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public MyPopwidow(View contentView, int width, int height, boolean focusable) {
    super(contentView, width, height, focusable);
  }

}
