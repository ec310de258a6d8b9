/*
 * Listener called with a SketchPadViewFinish on destroy, and with the MotionEvent on touch down
 * and touch up.
 */
package com.example.mypanel;

import android.view.MotionEvent;

public interface ISketchPadCallBack2 {
	public void onDestroy(SketchPadViewFinish view);
	public void onTouchUp(SketchPadViewFinish view, MotionEvent motionEvent);
	public void onTouchDown(SketchPadViewFinish view, MotionEvent motionEvent);
}
