/*
 * Drives the health-record form through Robolectric against the test server, covering a new
 * record, the input checks, an edit and a refused save. Each test calls open, which loads a server
 * data set, sets the signed-in user on the application and starts the activity with a record in
 * its intent; fill then types valid height, weight and eye values. After a click on send, sent
 * waits for any toast and returns the parameters of the first PT_JKDA_INFOBK request. The asserts
 * can then read exactly what the form posted and what the screen did with the answer.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.alvalor.eschool.mobile.vo.JKDADetailInfo;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Adding a health record, with the temperature from the wheel, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class AddJKDAActivityTest extends ServerTest {

	private AddJKDAActivity open(String data, JKDADetailInfo record) throws Exception {
		// The data set name picks the server's replies; "health/failed" in the last test makes the
		// save come back refused.
		startServer(data);
		// The identity must be set before the activity is built, because the stuid and classid
		// that are sent come from these values.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		app.setClassId("C5");
		// A blank JKDADetailInfo is sent as a new record (flag 0, empty guid), while a filled one
		// opens the form for editing.
		Intent intent = new Intent().putExtra("jkdadetailinfo", record);
		return Robolectric.buildActivity(AddJKDAActivity.class, intent).setup().get();
	}

	private static void type(AddJKDAActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void fill(AddJKDAActivity a) {
		type(a, R.id.shengao_edit, "113");
		type(a, R.id.tizhong_edit, "20.5");
		type(a, R.id.left_edit, "5.0");
		type(a, R.id.right_edit, "4.9");
	}

	/** drags the wheel up by the given number of items */
	private static void turn(AbstractWheel wheel, int items) {
		// step is the drag distance for one wheel item, scaled by scaledDensity; with a
		// scaledDensity of 1 it is 28.8 pixels, so turning 5 items moves the finger from y 200 to
		// 200 - 144 - 1 = 55.
		float step = 18 * wheel.getResources().getDisplayMetrics().scaledDensity * 1.6f;
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp, and MOVE and UP end at the same point, so the
		// wheel settles after a plain drag.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 - step * items - 1, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 - step * items - 1, 0));
	}

	/** the record sent, once its answer is shown */
	private Map<String, String> sent() throws Exception {
		// Any toast ends the wait, since both the success and the failure answer are reported by a
		// toast.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return server.requests("PT_JKDA_INFOBK").get(0).params;
	}

	@Test
	public void aNewRecordIsSentWithTheWheelsTemperatureAndTheScreenReportsIt() throws Exception {
		AddJKDAActivity a = open("health", new JKDADetailInfo());
		fill(a);
		AbstractWheel wheel = (AbstractWheel) a.findViewById(R.id.mins);
		turn(wheel, 5);
		// Drawing onto a small bitmap canvas lets the wheel's labels be read back from the canvas
		// shadow: the chosen value, with one neighbour on each side.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 90, Bitmap.Config.ARGB_8888));
		wheel.draw(canvas);
		assertEquals(Arrays.asList("37.4", "37.5", "37.6"), HealthCharts.texts(shadowOf(canvas)));
		((CheckBox) a.findViewById(R.id.yanshi_yes)).setChecked(true);
		((Spinner) a.findViewById(R.id.guomin_spinner)).setSelection(1);
		// The spinner's selection callback runs from the main looper, so the looper is drained
		// before the note is typed and sent.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(a, R.id.guomin_note, "花生");
		a.findViewById(R.id.send_str).performClick();

		Map<String, String> p = sent();
		// A flag of 0 and an empty guid mark a new record; the edit test expects a flag of 1 and
		// the record's own guid.
		assertEquals("0", p.get("flag"));
		assertEquals("", p.get("guid"));
		assertEquals("S1001", p.get("stuid"));
		assertEquals("C5", p.get("classid"));
		assertEquals("113", p.get("height"));
		assertEquals("20.5", p.get("weight"));
		assertEquals("5.0", p.get("lefteye"));
		assertEquals("4.9", p.get("righteye"));
		// the blank record puts the wheel on item 10 (37.0); five turns up give 37.5
		assertEquals("37.5", p.get("temperature"));
		// isasitia follows the checked yanshi_yes box, and iscold stays 0 because no cold box was
		// touched.
		assertEquals("1", p.get("isasitia"));
		assertEquals("0", p.get("iscold"));
		assertEquals("1", p.get("isallergy"));
		// Spinner position 1 sends the note with the prefix shown here, joined by a colon; the
		// edit test shows the prefix is stripped again when a record is loaded.
		assertEquals("食物:花生", p.get("note"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// On success the activity sets result code 101 with "OK" and finishes, so the caller can
		// tell that a record was saved.
		assertEquals(101, shadowOf(a).getResultCode());
		assertEquals("OK", shadowOf(a).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aMissingValueOrAllergyNoteStopsTheSendWithItsMessage() throws Exception {
		AddJKDAActivity a = open("health", new JKDADetailInfo());
		fill(a);
		// A single space counts as missing, so the weight is checked after trimming.
		type(a, R.id.tizhong_edit, " ");
		a.findViewById(R.id.send_str).performClick();
		assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());

		type(a, R.id.tizhong_edit, "20.5");
		((Spinner) a.findViewById(R.id.guomin_spinner)).setSelection(2);
		// Draining the looper applies the selection at position 2 before the click; with the note
		// left empty, that selection is refused.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		a.findViewById(R.id.send_str).performClick();
		assertEquals("请备注过敏源", ShadowToast.getTextOfLatestToast());
		// Idling again would run any posted request, so an empty request list shows the checks
		// stopped the form before anything was sent.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(server.requests.isEmpty());
		assertFalse(a.isFinishing());
	}

	@Test
	public void anEditedRecordIsShownFilledInAndSentUnderItsId() throws Exception {
		// The asserts below use this record's guid, height, temperature, cold flag and prefixed
		// note.
		JKDADetailInfo record = new JKDADetailInfo("1", "", "g3", "S1001", "2026-12-01", "112.5", "20.4", "37.5", "0",
				"1", "1", "5.0", "4.9", "药物:青霉素", "", "", "", "", "C5", "12-01");
		AddJKDAActivity a = open("health", record);
		// A filled record in the intent switches the title to the edit form.
		assertEquals("健康档案编辑", ((TextView) a.findViewById(R.id.title_str)).getText().toString());
		assertEquals("112.5", ((EditText) a.findViewById(R.id.shengao_edit)).getText().toString());
		assertTrue(((CheckBox) a.findViewById(R.id.ganmao_yes)).isChecked());
		assertFalse(((CheckBox) a.findViewById(R.id.ganmao_no)).isChecked());
		// The note field shows the text after the colon and is visible, because the loaded record
		// has an allergy.
		assertEquals("青霉素", ((EditText) a.findViewById(R.id.guomin_note)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.guomin_note).getVisibility());
		a.findViewById(R.id.send_str).performClick();

		Map<String, String> p = sent();
		assertEquals("1", p.get("flag"));
		// An edit is sent with flag 1 and the record's own guid, not as a new record.
		assertEquals("g3", p.get("guid"));
		assertEquals("37.5", p.get("temperature"));
		assertEquals("1", p.get("iscold"));
		assertEquals("药物:青霉素", p.get("note"));
	}

	@Test
	public void aRefusedSaveKeepsTheFormOpen() throws Exception {
		AddJKDAActivity a = open("health/failed", new JKDADetailInfo());
		fill(a);
		a.findViewById(R.id.send_str).performClick();
		// The request is still made; only the server's answer differs in this test.
		sent();
		assertEquals("操作失败，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The result intent already carries "CANCEL" while the form stays open, so leaving the
		// form reports that nothing was saved.
		assertEquals("CANCEL", shadowOf(a).getResultIntent().getStringExtra("result"));
	}
}
