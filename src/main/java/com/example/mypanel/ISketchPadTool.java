/*
 * Contract for a drawing tool: it takes touch coordinates, draws on a Canvas, reports whether it
 * has drawn, and clears.
 */
package com.example.mypanel;

import android.graphics.Canvas;

public interface ISketchPadTool {
	public void draw(Canvas canvas);
	public void draw(Canvas canvas,int color);
	public void drawOnDrag(Canvas canvas, int width, int height,int color);
	public void touchDown(float x, float y);
	public void touchMove(float x, float y);
	public void touchUp(float x, float y);
	public boolean hasDraw();
	public void cleanAll();
}
