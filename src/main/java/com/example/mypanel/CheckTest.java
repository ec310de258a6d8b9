/*
 * A sketch pad tool that stamps a marker bitmap at the last touch-down point instead of drawing
 * strokes. touchDown records the point and the time, and hasDraw and isClick both measure the
 * press length from that time to decide how the touch counts. draw and drawOnDrag choose the
 * placement from the gesture state in CommonDef. DRAG draws the drag path, ZOOM doubles the
 * coordinates, and any other state uses them unscaled. drawOnDrag also adds a pan offset.
 */
package com.example.mypanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.alvalor.eschool.mobile.R;

import java.util.Date;

public class CheckTest implements ISketchPadTool {

	private static final float TOUCH_TOLERANCE = 4;

	private float m_curX = 0.0f; // 当前手指所在位置X
	private float m_curY = 0.0f; // 当前手指所在位置Y
	/**
	 * Touch-down point truncated to whole pixels; both draw methods use it as the marker's anchor.
	 */
	public int startX, startY;
	private boolean m_hasDrawn = true; // 当前画布上是否有画过东西

	private Path m_penPath = new Path(); // 笔路径
	private Path m_penPath_none = new Path();
	private Path m_penPath_drag = new Path(); // 笔路径
	private Path m_penPath_zoom = new Path(); // 笔路径路径
	private Paint m_penPaint = new Paint(); // 画笔
	private boolean isBig = false;

	Context context;

	public CheckTest(int penSize, int penColor, boolean isbig, Context context) {
		m_penPaint.setAntiAlias(true); // 消除锯齿
		m_penPaint.setDither(true); // 使用抖动
		m_penPaint.setColor(penColor); // 设置画笔颜色
		m_penPaint.setStrokeWidth(penSize); // 设置笔宽度
		m_penPaint.setStyle(Paint.Style.FILL);
		m_penPaint.setStrokeJoin(Paint.Join.ROUND);
		m_penPaint.setStrokeCap(Paint.Cap.ROUND);

		isBig = isbig;

		this.context = context;
	}

	/**
	 * Wall-clock millis of the last touchDown; hasDraw and isClick measure from it.
	 */
	private long downTime;

	private long upTime;

	/*
	 * 画
	 */
	@Override
	public void draw(Canvas canvas, int currentStatus) {
		Log.i("piyue", "piyue" + currentStatus);
		if (canvas != null) {
			Bitmap bitmap;// 图片

			switch (currentStatus) {
			// 手指移动状态下的效果
			case CommonDef.DRAG:
				canvas.drawPath(m_penPath_drag, m_penPaint);
				break;

			// 手指放大操作下的效果
			case CommonDef.ZOOM:
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.biaozhu);
				// Coordinates are doubled first, then the bitmap is centred horizontally with its
				// bottom edge on the point: startX 100 with a 40-wide bitmap gives x 180.
				canvas.drawBitmap(bitmap,
						CommonDef.scaleSzie(2, startX) - bitmap.getWidth() / 2,
						CommonDef.scaleSzie(2, startY) - bitmap.getHeight(),
						m_penPaint);
				break;

			default:
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.biaozhu);
				// The int overload with multi 0 returns its input, so the point is used unscaled:
				// startY 100 with a 30-high bitmap gives y 70.
				canvas.drawBitmap(bitmap,
						CommonDef.getScaleSzie(0,startX - bitmap.getWidth() / 2),
						CommonDef.getScaleSzie(0,startY - bitmap.getHeight()), m_penPaint);
				break;
			}

		}

	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public boolean hasDraw() {

		Date date = new Date();
		upTime = date.getTime();
		// m_hasDrawn is set back to true on every call. A press shorter than 1000 ms makes only
		// that call return false. It also overwrites upTime.
		m_hasDrawn = true;
		if (upTime - downTime < 1000) {
			Log.i("presstime", "" + (upTime - downTime));
			m_hasDrawn = false;
		}
		return m_hasDrawn;
	}

	@Override
	public void cleanAll() {
		m_penPath.reset();
		m_penPath_none.reset();
		m_penPath_drag.reset();
		m_penPath_zoom.reset();
	}

	@Override
	public void touchDown(float x, float y) {
		Date date = new Date();
		downTime = date.getTime();
		startX = (int) x;
		startY = (int) y;
	}

	@Override
	public void touchMove(float x, float y) {
	}

	@Override
	public void touchUp(float x, float y) {
	}

	@Override
	public void drawOnDrag(Canvas canvas, int currentStatus, int offsetX,
			int offsetY) {
		if (canvas != null) {
			Bitmap bitmap;// 图片
			switch (currentStatus) {

			case CommonDef.DRAG:
				canvas.drawPath(m_penPath_drag, m_penPaint);
				break;

			case CommonDef.ZOOM:
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.biaozhu);
				// Same placement as in draw; the offset is added after doubling, so it is not
				// scaled.
				canvas.drawBitmap(bitmap, CommonDef.scaleSzie(2, startX)
						- bitmap.getWidth() / 2 + offsetX, CommonDef
						.scaleSzie(2, startY)
						- bitmap.getHeight() + offsetY, m_penPaint);
				break;

			default:
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.biaozhu);
				canvas.drawBitmap(bitmap,
						CommonDef.getScaleSzie(0,startX - bitmap.getWidth() / 2) + offsetX,
						CommonDef.getScaleSzie(0,startY - bitmap.getHeight()) + offsetY,
						m_penPaint);
				break;
			}

		}

	}

	/**
	 * Counts the touch as a click when released under 300 ms after touchDown; like hasDraw it
	 * overwrites upTime, so whichever runs later sets it.
	 */
	public boolean isClick() {

		Date date = new Date();
		upTime = date.getTime();
		Log.i("amiin", upTime + "/" + downTime);
		return (upTime - downTime < 300);
	}

}
