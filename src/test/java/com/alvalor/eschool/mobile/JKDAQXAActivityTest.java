/*
 * Draws the health curves screen's chart with HealthCharts and checks its points, labels and
 * selected button. The screen is given three records as both "jkdaList" and "oldJkdaList". A
 * record whose value is empty or not a number, such as g2's missing height or its right-eye value
 * "无", gets no point and no date label on that curve. So the same records give two points for
 * height and right eye and three for weight and left eye. Each curve draws its points in one
 * colour, which is how the tests tell the curves apart. No server is used here.
 */
package com.alvalor.eschool.mobile;

import static com.alvalor.eschool.mobile.HealthCharts.drawChartIn;
import static com.alvalor.eschool.mobile.HealthCharts.pointColors;
import static com.alvalor.eschool.mobile.HealthCharts.pointYs;
import static com.alvalor.eschool.mobile.HealthCharts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import com.alvalor.eschool.mobile.vo.JKDADetailInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** The curves of a child's health records: height first, a button per curve, only measured values. */
@RunWith(RobolectricTestRunner.class)
public class JKDAQXAActivityTest {

	private static JKDADetailInfo record(String guid, String sjltime, String height, String weight,
			String left, String right) {
		// Only the guid, height, weight, left and right eye values and sjltime vary; sjltime is
		// the date label drawn under each point, and every other field is fixed.
		return new JKDADetailInfo("", "", guid, "S1001", "", height, weight, "36.5", "0", "0", "0", left,
				right, "", "", "", "", "", "C5", sjltime);
	}

	private JKDAQXAActivity open() {
		ArrayList<JKDADetailInfo> list = new ArrayList<JKDADetailInfo>(Arrays.asList(
				record("g1", "09-01", "108.2", "19.0", "4.9", "4.8"),
				record("g2", "10-01", "", "19.8", "4.8", "无"),
				record("g3", "12-01", "112.5", "20.4", "5.0", "4.9")));
		Intent intent = new Intent().putExtra("jkdaList", list).putExtra("oldJkdaList", list);
		return Robolectric.buildActivity(JKDAQXAActivity.class, intent).setup().get();
	}

	private static ShadowCanvas chart(JKDAQXAActivity a) {
		// Draws whatever chart the body layout holds at the moment of the call, so after a button
		// click it shows the newly chosen curve.
		return drawChartIn((ViewGroup) a.findViewById(R.id.bodyLayout));
	}

	@Test
	public void theHeightCurveComesFirstWithAPointAndADateForEachMeasuredHeight() {
		JKDAQXAActivity a = open();
		ShadowCanvas c = chart(a);

		// Two blue points, because g1 and g3 have heights and g2's height is empty.
		assertEquals(Arrays.asList(Color.BLUE, Color.BLUE), pointColors(c));
		List<String> texts = texts(c);
		assertTrue(texts.containsAll(Arrays.asList("我的身高", "09-01", "12-01", "50", "150")));
		assertFalse("the record without a height has no date on the curve", texts.contains("10-01"));
		// Canvas y grows downward, so the taller 112.5 is drawn with the smaller y than 108.2.
		assertTrue("112.5 stands higher than 108.2", pointYs(c).get(1) < pointYs(c).get(0));
		assertTrue(a.findViewById(R.id.shengao_button).isSelected());
	}

	@Test
	public void eachButtonShowsItsCurveAndMarksOnlyItselfSelected() {
		JKDAQXAActivity a = open();
		a.findViewById(R.id.tizhong_button).performClick();
		ShadowCanvas weight = chart(a);
		// Weight is present in all three records, so the weight curve has three red points and all
		// three dates.
		assertEquals(Arrays.asList(Color.RED, Color.RED, Color.RED), pointColors(weight));
		assertTrue(texts(weight).containsAll(Arrays.asList("我的体重", "09-01", "10-01", "12-01")));
		assertTrue(a.findViewById(R.id.tizhong_button).isSelected());
		assertFalse(a.findViewById(R.id.shengao_button).isSelected());

		// "无" is no number: that record gets neither a point nor a date on the right-eye curve
		a.findViewById(R.id.right_button).performClick();
		ShadowCanvas right = chart(a);
		assertEquals(Arrays.asList(Color.BLACK, Color.BLACK), pointColors(right));
		assertTrue(texts(right).containsAll(Arrays.asList("右眼视力", "09-01", "12-01")));
		assertFalse(texts(right).contains("10-01"));
		assertTrue(a.findViewById(R.id.right_button).isSelected());
		assertFalse(a.findViewById(R.id.tizhong_button).isSelected());

		a.findViewById(R.id.left_button).performClick();
		// All three left-eye values are numbers, so the left curve has three points.
		assertEquals(3, pointColors(chart(a)).size());
	}

	@Test
	public void backClosesAndReportsThatNothingChanged() {
		JKDAQXAActivity a = open();
		a.findViewById(R.id.back_button).performClick();
		assertTrue(a.isFinishing());
		// Back finishes the screen with result code 101 and the "CANCEL" result extra.
		assertEquals(101, shadowOf(a).getResultCode());
		assertEquals("CANCEL", shadowOf(a).getResultIntent().getStringExtra("result"));
	}
}
