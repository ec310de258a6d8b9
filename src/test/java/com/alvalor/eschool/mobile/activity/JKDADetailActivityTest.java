/*
 * Covers the record detail screen, which receives its records in the intent rather than from the
 * server. The open helper passes the same three records twice: oldest first as jkdaList and newest
 * first as oldJkdaList. The cards and rows helpers dig the card views and their subject=value
 * pairs out of the nested layout. The chart buttons swap the cards for a drawn curve. The delete
 * tests use the server only for the delete request, then check the cards left and the result
 * reported on back.
 */
package com.alvalor.eschool.mobile.activity;

import static com.alvalor.eschool.mobile.HealthCharts.drawChartIn;
import static com.alvalor.eschool.mobile.HealthCharts.pointColors;
import static com.alvalor.eschool.mobile.HealthCharts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.JKDA;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** The health records as the record tab opens them: one card each, the curves, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class JKDADetailActivityTest extends ServerTest {

	/**
	 * Three records that cover the cases: G3 has every value, G2 has a blank height and G1 has
	 * flag value -1. The seventh argument is the flag shown in the 厌食 row: 0 gives 否, 1 gives 是,
	 * -1 gives blank.
	 */
	private static final JKDA G3 = new JKDA("g3", "2026-12-01", "12-01", "112.5", "20.4", "36.6", 0, 1, 1, "5.0",
			"4.9", "食物:花生");
	private static final JKDA G2 = new JKDA("g2", "2026-10-01", "10-01", "", "19.8", "36.5", 1, 0, 0, "4.8", "无", "");
	private static final JKDA G1 = new JKDA("g1", "2026-09-01", "09-01", "108.2", "19.0", "36.8", -1, 0, 0, "4.9",
			"4.8", "");

	private JKDADetailActivity open() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		Intent intent = new Intent().putExtra("jkdaList", new ArrayList<JKDA>(Arrays.asList(G1, G2, G3)))
				.putExtra("oldJkdaList", new ArrayList<JKDA>(Arrays.asList(G3, G2, G1)));
		return Robolectric.buildActivity(JKDADetailActivity.class, intent).setup().get();
	}

	private static ViewGroup cards(JKDADetailActivity a) {
		ViewGroup body = (ViewGroup) a.findViewById(R.id.bodyLayout);
		// The cards sit two levels down: the first child of bodyLayout wraps a container whose
		// children are the cards, one per record.
		return (ViewGroup) ((ViewGroup) body.getChildAt(0)).getChildAt(0);
	}

	/** subject and value of each row of a card */
	private static List<String> rows(View card) {
		ViewGroup content = (ViewGroup) card.findViewById(R.id.contentLayout);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < content.getChildCount(); i++) {
			View row = content.getChildAt(i);
			// For G3 the first entry is 身高=112.5cm, because the card appends the unit to the
			// stored value.
			rows.add(((TextView) row.findViewById(R.id.subjectStr)).getText() + "="
					+ ((TextView) row.findViewById(R.id.scoreStr)).getText());
		}
		return rows;
	}

	@Test
	public void eachRecordIsACardWithItsValuesAndOnlyZeroOrOneFlagsNamed() throws Exception {
		JKDADetailActivity a = open();
		ViewGroup cards = cards(a);
		assertEquals(3, cards.getChildCount());
		View newest = cards.getChildAt(0);
		assertEquals("2026-12-01", ((TextView) newest.findViewById(R.id.identitytext)).getText().toString());
		assertEquals(Arrays.asList("身高=112.5cm", "体重=20.4kg", "体温=36.6℃", "左眼视力=5.0", "右眼视力=4.9", "厌食=否",
				"感冒=是", "过敏源=食物:花生"), rows(newest));
		assertEquals("厌食=是", rows(cards.getChildAt(1)).get(5));
		// G1's flag is -1, which matches neither 0 nor 1, so its row keeps an empty value.
		assertEquals("a flag that is neither 0 nor 1 stays blank", "厌食=", rows(cards.getChildAt(2)).get(5));
	}

	@Test
	public void theHeightButtonDrawsTheMeasuredHeightsInBlue() throws Exception {
		JKDADetailActivity a = open();
		a.findViewById(R.id.jkda_shengao_button).performClick();
		// drawChartIn draws the body layout's chart onto a recording canvas, so the test can read
		// points and labels back.
		ShadowCanvas c = drawChartIn((ViewGroup) a.findViewById(R.id.bodyLayout));
		assertEquals(Arrays.asList(Color.BLUE, Color.BLUE), pointColors(c));
		assertTrue(texts(c).containsAll(Arrays.asList("我的身高", "09-01", "12-01")));
		// G2 has a blank height, so only G1 and G3 become points. That gives two blue points
		// labelled 09-01 and 12-01, and no 10-01 label.
		assertFalse(texts(c).contains("10-01"));

		a.findViewById(R.id.jkda_all_button).performClick();
		// The all button brings back the three cards in place of the chart.
		assertEquals(3, cards(a).getChildCount());
	}

	private static void deleteFirstCard(final JKDADetailActivity a) {
		cards(a).getChildAt(0).findViewById(R.id.delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aConfirmedDeleteRemovesTheCardAndBackReportsTheChange() throws Exception {
		// The server is needed only for the delete request; the cards come from the intent.
		final SchoolServer server = startServer("health");
		final JKDADetailActivity a = open();
		deleteFirstCard(a);
		// The card is removed only after the server answers, so the test waits for the count to
		// fall from 3 to 2.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cards(a).getChildCount() == 2;
			}
		});

		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		SchoolServer.Request request = server.requests("PT_DELETE_JKDA").get(0);
		// The first card holds G3, so its guid is sent; afterwards G2 moves to the top.
		assertEquals("g3", request.params.get("guid"));
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
		assertEquals("2026-10-01", ((TextView) cards(a).getChildAt(0).findViewById(R.id.identitytext)).getText()
				.toString());
		a.findViewById(R.id.backButton).performClick();
		// After a successful delete, back reports result code 101 with OK, telling the caller that
		// its list changed.
		assertEquals(101, shadowOf(a).getResultCode());
		assertEquals("OK", shadowOf(a).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aRefusedDeleteKeepsTheCardAndBackReportsNoChange() throws Exception {
		final SchoolServer server = startServer("health/failed");
		final JKDADetailActivity a = open();
		deleteFirstCard(a);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("PT_DELETE_JKDA").size() == 1;
			}
		});
		// The delete request has been seen, but its answer is handled on the main looper. Idling
		// the looper lets the refusal land before the test checks the card count.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(3, cards(a).getChildCount());
		a.findViewById(R.id.backButton).performClick();
		// With nothing deleted, back reports CANCEL.
		assertEquals("CANCEL", shadowOf(a).getResultIntent().getStringExtra("result"));
	}
}
