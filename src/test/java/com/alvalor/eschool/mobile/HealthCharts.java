package com.alvalor.eschool.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.robolectric.shadows.ShadowCanvas;

/** Test help for the health curves: draws the chart a screen shows and reads what was drawn. */
public class HealthCharts {

	/** The chart that the screen put into its body layout, drawn on an 800x600 canvas. */
	public static ShadowCanvas drawChartIn(ViewGroup body) {
		// Child 0 is read before the count is checked. The check then demands both exactly one
		// child and that it is a GraphicalView.
		View chart = body.getChildAt(0);
		if (!(chart instanceof GraphicalView) || body.getChildCount() != 1) {
			throw new AssertionError("the body holds no single chart");
		}
		// A detached view has no size. Measuring and laying it out at 800x600 gives the chart real
		// bounds before it draws.
		chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 800, 600);
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		return shadowOf(canvas);
	}

	public static List<String> texts(ShadowCanvas canvas) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			texts.add(canvas.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/** The colours of the points drawn, one per point. */
	public static List<Integer> pointColors(ShadowCanvas canvas) {
		List<Integer> colors = new ArrayList<Integer>();
		// Each point is drawn as a circle, so the circle history gives one entry per point, in
		// drawing order.
		for (int i = 0; i < canvas.getCirclePaintHistoryCount(); i++) {
			colors.add(canvas.getDrawnCircle(i).paint.getColor());
		}
		return colors;
	}

	/** The heights of the points on the canvas, top to bottom in pixels, in drawing order. */
	public static List<Float> pointYs(ShadowCanvas canvas) {
		List<Float> ys = new ArrayList<Float>();
		for (int i = 0; i < canvas.getCirclePaintHistoryCount(); i++) {
			// Canvas y grows downwards, so a larger value is drawn with a smaller centerY.
			ys.add(canvas.getDrawnCircle(i).centerY);
		}
		return ys;
	}
}
