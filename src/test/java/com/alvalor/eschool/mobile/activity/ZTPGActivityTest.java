/*
 * Tests the evaluation screen for a parent: it loads the items of the theme whose id and name come
 * in through the intent, draws teacher and parent stars per item, lets the parent rate an item and
 * sends the parent's remark. open starts the server with a data set and waits until the list holds
 * both items, so every test runs on a loaded screen. Request checks read the server field
 * inherited from ServerTest. star compares the drawable resource a star was drawn from: star_press
 * for a filled star, star for an empty one.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.DES;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Reading the overall evaluation, rating an item as a parent and sending the parent's remark. */
@RunWith(RobolectricTestRunner.class)
public class ZTPGActivityTest extends ServerTest {

	@Before
	public void signIn() {
		SignedIn.parent();
	}

	/**
	 * Both data sets hold two items, so a count of two means the answer has been read into the
	 * adapter.
	 */
	private Activity open(String data) throws Exception {
		startServer(data);
		Intent intent = new Intent().putExtra("id", "theme7").putExtra("name", "期末综合评价");
		Activity activity = Robolectric.buildActivity(ZTPGActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.ztpgList);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		return activity;
	}

	/**
	 * Builds a fresh row from the adapter with no view to reuse, so the row reflects the adapter's
	 * data at the time of the call.
	 */
	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.ztpgList);
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	private static int star(View row, int id) {
		// Returns the resource id the view's background was created from, which tells a filled
		// star from an empty one.
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void readingTheEvaluationShowsItsItemsStarsAndTheTeachersRemark() throws Exception {
		Activity activity = open("homework");

		assertEquals("期末综合评价", ((TextView) activity.findViewById(R.id.ztpgtitleinfo)).getText().toString());
		// The teacher's remark is shown with a fixed label in front of it.
		assertEquals("老师评语：上课认真，作业按时完成",
				((TextView) activity.findViewById(R.id.teacherremark)).getText().toString());
		View first = row(activity, 0);
		assertEquals("学习习惯", ((TextView) first.findViewById(R.id.projectName)).getText().toString());
		assertEquals(R.drawable.star_press, star(first, R.id.jiaoshi_mid));
		assertEquals(R.drawable.star, star(first, R.id.jiaoshi_right));
		View second = row(activity, 1);
		assertEquals(R.drawable.star_press, star(second, R.id.jiazhang_left));
		assertEquals(R.drawable.star, star(second, R.id.jiazhang_mid));

		SchoolServer.Request request = server.requests("PT_PG_ITEM_SEL_STUID").get(0);
		assertEquals("theme7", request.params.get("themeid"));
		// userid decodes to the signed-in parent's mobile number.
		assertEquals("13800000000", DES.decodeValue("CHANGEME", request.params.get("userid")));
	}

	@Test
	public void anEvaluationTheTeacherHasNotRatedNorTheParentRemarkedOpensWithEmptyTeacherStars() throws Exception {
		Activity activity = open("homework/unrated");
		View first = row(activity, 0);
		assertEquals(R.drawable.star, star(first, R.id.jiaoshi_left));
		assertEquals(R.drawable.star, star(first, R.id.jiaoshi_right));
		assertEquals(R.drawable.star, star(row(activity, 1), R.id.jiaoshi_left));
		assertEquals("", ((TextView) activity.findViewById(R.id.parentremark)).getText().toString());
	}

	@Test
	public void tappingAParentStarSendsThatLevelAndTappingItAgainSendsNothing() throws Exception {
		Activity activity = open("homework");
		View first = row(activity, 0);
		// The middle parent star stands for level 2 on the first item, whose child id is c1.
		first.findViewById(R.id.jiazhang_mid).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the single rating request and for any dialog shown during it to close,
				// so the star state is final.
				return server.requests("PT_PG_INFO").size() == 1 && !hasPendingDialog();
			}
		});
		assertEquals(R.drawable.star_press, star(first, R.id.jiazhang_mid));
		assertEquals(R.drawable.star, star(first, R.id.jiazhang_right));
		SchoolServer.Request request = server.requests("PT_PG_INFO").get(0);
		assertEquals("c1", request.params.get("pgchildid"));
		assertEquals("2", request.params.get("stupglevel"));

		// A fresh row is built so the tap sees the current state; tapping the level already chosen
		// sends no second request.
		row(activity, 0).findViewById(R.id.jiazhang_mid).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, server.requests("PT_PG_INFO").size());
	}

	/**
	 * True while the most recent dialog is still showing.
	 */
	private static boolean hasPendingDialog() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	@Test
	public void theParentsRemarkIsSentAndARefusalIsShown() throws Exception {
		Activity activity = open("homework");
		((TextView) activity.findViewById(R.id.parentremark)).setText("在家也很懂事");
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提交成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		SchoolServer.Request request = server.requests("PT_THEMEREMARK_INFO").get(0);
		assertEquals("theme7", request.params.get("themeid"));
		assertEquals("在家也很懂事", request.params.get("parremark"));

		// The first server is stopped before open starts another with the failing data set.
		server.stop();
		activity = open("homework/fail");
		// No remark is typed here; the server's refusal still leads to the failure toast.
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提交失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
