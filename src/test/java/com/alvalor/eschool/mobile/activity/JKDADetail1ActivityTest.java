/*
 * Exercises the health-record list tab. The open helper starts the server on a named data set,
 * signs the sample student in, and waits for the single list request to be answered before any
 * assertion runs. The tests then read and click rows of the laid-out list and check the intents
 * started for the curves, add and edit screens. They feed form results back through the shadow
 * activity and count list requests on the server to tell whether the list was fetched again.
 */
package com.alvalor.eschool.mobile.activity;

import static com.alvalor.eschool.mobile.HealthCharts.drawChartIn;
import static com.alvalor.eschool.mobile.HealthCharts.pointColors;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.AddJKDAActivity;
import com.alvalor.eschool.mobile.JKDAQXAActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.JKDADetailInfo;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** The health-record tab of the hub: the child's records, their curves, adding, editing, deleting. */
@RunWith(RobolectricTestRunner.class)
public class JKDADetail1ActivityTest extends ServerTest {

	/**
	 * Returns only after exactly one list request was made, the adapter holds the expected number
	 * of rows and the loading dialog is closed. The rows argument is 0 for data whose list answer
	 * is refused.
	 */
	private JKDADetail1Activity open(String data, final int rows) throws Exception {
		startServer(data);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		final JKDADetail1Activity a = Robolectric.buildActivity(JKDADetail1Activity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("T_GET_JKDA_BYSTUD").size() == 1 && list(a).getAdapter().getCount() == rows
						&& !a.dialog.isShowing();
			}
		});
		// populateItems adds the adapter's rows as children of the list, which getChildAt needs in
		// a Robolectric test.
		shadowOf(list(a)).populateItems();
		return a;
	}

	private static ListView list(JKDADetail1Activity a) {
		return (ListView) a.findViewById(R.id.body_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theRecordsAreListedAndOneOpensItsCurves() throws Exception {
		JKDADetail1Activity a = open("health", 3);
		SchoolServer.Request request = server.requests("T_GET_JKDA_BYSTUD").get(0);
		assertEquals("S1001", request.params.get("stuid"));
		// The user id travels DES-encoded, so it is decoded before comparing, while the student id
		// travels plain.
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
		assertEquals("1", request.params.get("CurrentPage"));
		assertEquals("10", request.params.get("PageSize"));
		assertEquals(3, list(a).getAdapter().getCount());
		// Child 0 shows the newest record; flags appear as yes or no words and the allergen keeps
		// its kind prefix.
		View newest = list(a).getChildAt(0);
		assertEquals("2026-12-01", text(newest, R.id.date_str));
		assertEquals("112.5", text(newest, R.id.shengao_str));
		assertEquals("否", text(newest, R.id.yanshi_str));
		assertEquals("是", text(newest, R.id.ganmao_str));
		assertEquals("食物:花生", text(newest, R.id.guomin_str));
		assertEquals("无", text(list(a).getChildAt(1), R.id.guomin_str));

		list(a).performItemClick(list(a).getChildAt(0), 0, 0);
		Intent curves = shadowOf(a).getNextStartedActivity();
		assertEquals(JKDAQXAActivity.class.getName(), curves.getComponent().getClassName());
		// Building the curve screen from the started intent checks that the intent carries what
		// that screen needs; the chart it draws has two points, both blue.
		JKDAQXAActivity q = Robolectric.buildActivity(JKDAQXAActivity.class, curves).setup().get();
		assertEquals(Arrays.asList(Color.BLUE, Color.BLUE),
				pointColors(drawChartIn((ViewGroup) q.findViewById(R.id.bodyLayout))));
	}

	@Test
	public void addingOpensABlankFormAndEditingOpensTheRecord() throws Exception {
		JKDADetail1Activity a = open("health", 3);
		a.findViewById(R.id.send_str).performClick();
		// Adding starts the form for a result with a record whose guid is null, while editing row
		// 1 passes the stored record g2.
		Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(AddJKDAActivity.class.getName(), add.getComponent().getClassName());
		assertNull(((JKDADetailInfo) add.getSerializableExtra("jkdadetailinfo")).getGuid());

		list(a).getChildAt(1).findViewById(R.id.edit_layout).performClick();
		Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("g2", ((JKDADetailInfo) edit.getSerializableExtra("jkdadetailinfo")).getGuid());

		// a saved form brings the list again; a cancelled one does not
		shadowOf(a).receiveResult(edit, 101, new Intent().putExtra("result", "CANCEL"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, server.requests("T_GET_JKDA_BYSTUD").size());
		// An OK reply must lead to a second list request; it is sent asynchronously, so the test
		// waits for it.
		shadowOf(a).receiveResult(add, 101, new Intent().putExtra("result", "OK"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("T_GET_JKDA_BYSTUD").size() == 2;
			}
		});
	}

	@Test
	public void aConfirmedDeleteSendsTheRecordAndFetchesTheListAgain() throws Exception {
		JKDADetail1Activity a = open("health", 3);
		// Row 2's delete button opens a confirm dialog. Its positive button sends the delete for
		// g1, and the list is fetched again afterwards.
		list(a).getChildAt(2).findViewById(R.id.del_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("T_GET_JKDA_BYSTUD").size() == 2;
			}
		});
		assertEquals("g1", server.requests("PT_DELETE_JKDA").get(0).params.get("guid"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedDeleteSaysSoAndKeepsTheList() throws Exception {
		// With the refused data the list stays empty, so there is no row to click and the delete
		// dialog is opened directly through showDelDialog.
		JKDADetail1Activity a = open("health/failed", 0);
		assertEquals("a list answer without reCode 0 shows nothing", 0, list(a).getAdapter().getCount());
		a.showDelDialog("g1");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The failure toast appears only after the server answers, so the test waits for
				// it. The list request count staying at 1 shows that a refused delete does not
				// refetch.
				return "操作失败，请重试".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(1, server.requests("T_GET_JKDA_BYSTUD").size());
	}
}
