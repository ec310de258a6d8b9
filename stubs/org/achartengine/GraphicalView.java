/*
 * Replacement for achartengine (not served by any registry): a view that draws a line chart of the
 * series it is given, with axes, y value labels, the x text labels, an optional grid, the legend and
 * horizontal panning when the renderer allows it.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** x range shift made by panning */
	private double panOffset;
	private float lastX;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] m = renderer.getMargins();
		float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
		if (right <= left || bottom <= top) {
			return;
		}
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getMarginsColor());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		double xMin = renderer.getXAxisMin(), xMax = renderer.getXAxisMax();
		double yMin = renderer.getYAxisMin(), yMax = renderer.getYAxisMax();
		double[] range = dataRange();
		if (Double.isNaN(xMin)) xMin = range[0];
		if (Double.isNaN(xMax)) xMax = range[1];
		if (Double.isNaN(yMin)) yMin = range[2];
		if (Double.isNaN(yMax)) yMax = range[3];
		if (xMax <= xMin) xMax = xMin + 1;
		if (yMax <= yMin) yMax = yMin + 1;
		xMin += panOffset;
		xMax += panOffset;
		float sx = (float) ((right - left) / (xMax - xMin));
		float sy = (float) ((bottom - top) / (yMax - yMin));

		paint.setStrokeWidth(1);
		paint.setTextSize(renderer.getLabelsTextSize());
		// y value labels, evenly spaced, with grid lines
		int yLabels = renderer.getYLabels();
		for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
			double v = yMin + (yMax - yMin) * i / yLabels;
			float y = bottom - (float) ((v - yMin) * sy);
			if (renderer.isShowGrid()) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(renderer.getYLabelsColor());
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(format(v), left - 4, y + paint.getTextSize() / 3, paint);
		}
		// x text labels inside the visible range
		paint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			double x = label.getKey();
			if (x < xMin || x > xMax) {
				continue;
			}
			float px = left + (float) ((x - xMin) * sx);
			if (renderer.isShowGrid()) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(px, top, px, bottom, paint);
			}
			paint.setColor(renderer.getXLabelsColor());
			canvas.drawText(label.getValue(), px, bottom + paint.getTextSize() + 4, paint);
		}
		// axes
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		// the series: a line through the points, each point marked
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		paint.setStrokeWidth(3);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			paint.setColor(seriesColor(s));
			float px = 0, py = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = left + (float) ((series.getX(i) - xMin) * sx);
				float y = bottom - (float) ((series.getY(i) - yMin) * sy);
				if (i > 0) {
					canvas.drawLine(px, py, x, y, paint);
				}
				// Every point gets a circle of radius 5 here; achartengine marks points only when
				// the series renderer is given a point style.
				canvas.drawCircle(x, y, 5, paint);
				px = x;
				py = y;
			}
		}
		canvas.restore();

		// chart title above, legend below
		paint.setTextAlign(Paint.Align.LEFT);
		String title = renderer.getChartTitle();
		if (title != null && title.length() > 0) {
			paint.setColor(renderer.getXLabelsColor());
			paint.setTextSize(renderer.getChartTitleTextSize());
			canvas.drawText(title, left, top - 4, paint);
		}
		paint.setTextSize(renderer.getLegendTextSize());
		float lx = left;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			String name = dataset.getSeriesAt(s).getTitle();
			paint.setColor(seriesColor(s));
			canvas.drawText(name, lx, getHeight() - 4, paint);
			lx += paint.measureText(name) + 20;
		}
	}

	private int seriesColor(int index) {
		if (index < renderer.getSeriesRendererCount()) {
			return renderer.getSeriesRendererAt(index).getColor();
		}
		return Color.BLUE;
	}

	/** x min, x max, y min, y max of all points */
	private double[] dataRange() {
		double[] r = new double[] { 0, 1, 0, 1 };
		boolean first = true;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i), y = series.getY(i);
				if (first) {
					r = new double[] { x, x, y, y };
					first = false;
				}
				r[0] = Math.min(r[0], x);
				r[1] = Math.max(r[1], x);
				r[2] = Math.min(r[2], y);
				r[3] = Math.max(r[3], y);
			}
		}
		return r;
	}

	private static String format(double v) {
		if (v == Math.rint(v)) {
			return String.valueOf((long) v);
		}
		return String.valueOf(Math.round(v * 100) / 100.0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!renderer.isPanXEnabled()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			int[] m = renderer.getMargins();
			float width = getWidth() - m[1] - m[3];
			double xMin = renderer.getXAxisMin(), xMax = renderer.getXAxisMax();
			if (width > 0 && !Double.isNaN(xMin) && !Double.isNaN(xMax)) {
				// Panning here only moves this view's own offset and needs both x limits set;
				// achartengine writes the new range back into the renderer and also handles zoom
				// and y panning, which this view does not.
				panOffset -= (event.getX() - lastX) * (xMax - xMin) / width;
				invalidate();
			}
			lastX = event.getX();
			return true;
		default:
			return true;
		}
	}
}
