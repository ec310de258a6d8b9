/*
 * EditText that draws a black line along its bottom pixel row after normal drawing.
 */
package com.alvalor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

  private Paint mPaint;

  public LineEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(Color.BLACK); // 画笔为黑色
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The end x is ten times the width less one, so the line reaches past the right edge; a width
    // of 100 ends at x 990.
    canvas.drawLine(0, getHeight() - 1, (getWidth() - 1) * 10, getHeight() - 1, mPaint);

  }
}
