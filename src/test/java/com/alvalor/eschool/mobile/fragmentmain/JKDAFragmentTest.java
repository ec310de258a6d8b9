/*
 * Tests the health record tab added to a bare FragmentActivity. open starts a server from the
 * given data set, sets the user name and mobile type, adds the fragment and waits until the
 * last-record label has its prefix. The tests then read the labels, radio buttons, the records
 * request and the detail intent. guids turns the JKDA list in an intent extra into its guid
 * strings, so record order can be compared.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.JKDADetailActivity;
import com.alvalor.eschool.mobile.vo.JKDA;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** The health-record tab: the child's last record, and the full records opened from it. */
@RunWith(RobolectricTestRunner.class)
public class JKDAFragmentTest extends ServerTest {

	private FragmentActivity host;

	private View open(String data) throws Exception {
		startServer(data);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		JKDAFragment fragment = new JKDAFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final View view = fragment.getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The prefix shows even with no records, as the empty test checks, so this wait
				// ends the load in both data sets.
				return text(view, R.id.oldtimeText).startsWith("上次记录时间：");
			}
		});
		return view;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static List<String> guids(Intent intent, String key) {
		List<String> guids = new ArrayList<String>();
		// The extra is read as an ArrayList, and each element is cast to JKDA to take its guid.
		for (Object o : (ArrayList<?>) intent.getSerializableExtra(key)) {
			guids.add(((JKDA) o).getGuid());
		}
		return guids;
	}

	@Test
	public void theNewestRecordIsShownAndTheDetailsGetTheRecordsInBothOrders() throws Exception {
		View view = open("health");
		// Each label joins a fixed prefix, the newest record's value and, where there is one, its
		// unit.
		assertEquals("上次记录时间：2026-12-01", text(view, R.id.oldtimeText));
		assertEquals("身高：112.5 cm", text(view, R.id.oldshengaoText));
		assertEquals("体重：20.4 kg", text(view, R.id.oldtizhongText));
		assertEquals("体温：36.6 ℃", text(view, R.id.oldtiwenText));
		assertEquals("左眼视力：5.0", text(view, R.id.zyslText));
		assertEquals("右眼视力：4.9", text(view, R.id.yyslText));
		assertTrue(((RadioButton) view.findViewById(R.id.yanshifou)).isChecked());
		assertTrue(((RadioButton) view.findViewById(R.id.ganmaoshi)).isChecked());
		assertTrue(((RadioButton) view.findViewById(R.id.guominshi)).isChecked());
		assertEquals("食物:花生", text(view, R.id.guomin_text));
		SchoolServer.Request request = server.requests("T_GET_JKDA_BYSTUD").get(0);
		assertEquals("S1001", request.params.get("stuid"));
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
		assertEquals("20", request.params.get("PageSize"));

		view.findViewById(R.id.chakanButton).performClick();
		// The details are started for a result, so the intent comes from the for-result queue.
		Intent detail = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(JKDADetailActivity.class.getName(), detail.getComponent().getClassName());
		// The details get the same records twice: jkdaList in g1, g2, g3 order and oldJkdaList
		// reversed.
		assertEquals("[g1, g2, g3]", guids(detail, "jkdaList").toString());
		assertEquals("[g3, g2, g1]", guids(detail, "oldJkdaList").toString());
	}

	@Test
	public void theRecordsAreFetchedAgainOnlyWhenTheDetailsReportADelete() throws Exception {
		View view = open("health");
		view.findViewById(R.id.chakanButton).performClick();
		Intent detail = shadowOf(host).getNextStartedActivityForResult().intent;

		// A "CANCEL" result must not refetch. Idling the looper first lets any posted reload run,
		// and the request count stays at 1.
		shadowOf(host).receiveResult(detail, JKDADetailActivity.JKDA_RESULT_OK, new Intent().putExtra("result", "CANCEL"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, server.requests("T_GET_JKDA_BYSTUD").size());

		view.findViewById(R.id.chakanButton).performClick();
		detail = shadowOf(host).getNextStartedActivityForResult().intent;
		// An "OK" result from the details triggers a second records request.
		shadowOf(host).receiveResult(detail, JKDADetailActivity.JKDA_RESULT_OK, new Intent().putExtra("result", "OK"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("T_GET_JKDA_BYSTUD").size() == 2;
			}
		});
	}

	@Test
	public void withNoRecordsTheLabelsAreEmptyAndTheDetailsDoNotOpen() throws Exception {
		View view = open("health/empty");
		// With the "health/empty" data set, each label keeps only its prefix.
		assertEquals("上次记录时间：", text(view, R.id.oldtimeText));
		assertEquals("身高：", text(view, R.id.oldshengaoText));
		// With no records, the button shows a toast and starts no activity.
		view.findViewById(R.id.chakanButton).performClick();
		assertEquals("暂无健康档案数据，可以先创建一份", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((Activity) host).getNextStartedActivity());
	}
}
