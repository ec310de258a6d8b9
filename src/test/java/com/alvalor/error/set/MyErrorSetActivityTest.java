/*
 * Robolectric tests of MyErrorSetActivity against the "errorbook" fixture that ServerTest's server
 * serves. Each test opens the activity, finds a page's fragment by the pager tag, and waits for
 * recorded server requests and list rows, because the data arrives asynchronously. It then checks
 * the request parameters, the row texts, the intents started and the dialogs or toasts shown.
 */
package com.alvalor.error.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvalor.error.bean.Pic_Favour;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/**
 * The error book's three pages: my error questions listed by grade, subject and unit (paged, each
 * opening its practice page), the study analysis, and the favourites list with its deletions.
 */
@RunWith(RobolectricTestRunner.class)
public class MyErrorSetActivityTest extends ServerTest {

	/**
	 * Set by open(), which every test calls first.
	 */
	private MyErrorSetActivity activity;

	/** The screens set a spinner's selection inside its own listener: as on a device, only a change calls it. */
	@Before
	public void signIn() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// The credentials are stored on the application before the activity starts; getBaseInfo is
		// expected to carry this S1001.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setMobile("13800000000");
	}

	@After
	public void plainSpinners() {
		// Cleared so the property does not carry over into later tests in the same JVM.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/**
	 * FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; the page
	 * must already exist, or fragment is null.
	 */
	private View page(int position) {
		Fragment fragment = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPagerMain1 + ":" + position);
		return fragment.getView();
	}

	private void open() throws Exception {
		startServer("errorbook");
		// setup() drives the activity through create, start and resume, so the pages send their
		// first requests at once.
		activity = Robolectric.buildActivity(MyErrorSetActivity.class).setup().get();
	}

	/**
	 * Waits until op has been recorded at least count times, then returns the parameters of the
	 * count-th call (1-based): count 2 gives the second one.
	 */
	private Map<String, String> waitForRequest(final String op, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests(op).size() >= count;
			}
		});
		return server.requests(op).get(count - 1).params;
	}

	private static void waitForRows(final ListView list, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Adapter adapter = list.getAdapter();
				// Footer views such as the load-more button are not counted as rows, and the
				// adapter may still be null before the first response.
				return adapter != null && adapter.getCount() - list.getFooterViewsCount() == rows;
			}
		});
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myErrorQuestionsAreListedForTheUsersGradeAndSubjectAndOpenTheirPracticePage() throws Exception {
		open();
		ListView list = (ListView) page(0).findViewById(R.id.myerror_list);
		waitForRows(list, 4);

		// The list query's userId U1001 differs from the sign-in name S1001 sent to getBaseInfo.
		Map<String, String> query = server.requests("getMywqList").get(0).params;
		assertEquals("U1001", query.get("userId"));
		assertEquals("7", query.get("grade"));
		assertEquals("1", query.get("subject"));
		assertEquals("1", query.get("page"));
		assertEquals("10", query.get("pagesize"));
		assertEquals("S1001", server.requests("getBaseInfo").get(0).params.get("userId"));

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1.3+5=?", text(row, R.id.context_text));
		assertEquals("来源：期中考试", text(row, R.id.comefrom_text));
		assertEquals("第一单元", text(row, R.id.unit_text));
		assertEquals("上学期", text(row, R.id.term_text));
		assertEquals("知识点：加法", text(row, R.id.point_text));
		assertEquals("添加时间：2015-03-01", text(row, R.id.addtime_text));
		assertEquals("下学期", text(list.getAdapter().getView(1, null, list), R.id.term_text));

		// Clicks position 2; the intent carries that position and the whole list, whose item 2 is
		// E103.
		list.performItemClick(row, 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ErrorDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("position", -1));
		assertEquals("4", detail.getStringExtra("type"));
		assertEquals("U1001", detail.getStringExtra("userId"));
		assertFalse(detail.getBooleanExtra("isUserAdd", true));
		assertEquals("E103", ((ArrayList<Pic_Title>) detail.getSerializableExtra("picinfos")).get(2).getEQID());
	}

	@Test
	public void aSearchByUnitAsksForThatUnitAndMorePagesAreAppendedWhileThereAreAny() throws Exception {
		open();
		final ListView list = (ListView) page(0).findViewById(R.id.myerror_list);
		waitForRows(list, 4);
		View more = page(0).findViewById(R.id.bt_load);
		assertEquals(View.VISIBLE, more.getVisibility());

		// idleFor lets the main looper's delayed work run before the second page request is
		// awaited.
		more.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("2", waitForRequest("getMywqList", 2).get("page"));
		waitForRows(list, 8);
		// After the second page there are 8 rows and the load-more button is hidden.
		assertEquals(View.GONE, more.getVisibility());

		Spinner unit = (Spinner) page(0).findViewById(R.id.spinner_paper_unit_choose);
		unit.setSelection(2);
		// The search is clicked only after the third getUnitBms request, once the unit change has
		// been handled.
		waitForRequest("getUnitBms", 3);
		page(0).findViewById(R.id.seachImage).performClick();
		Map<String, String> query = waitForRequest("getMywqList", 3);
		// A search starts again at page 1 with the chosen unit U02 and an empty question type.
		assertEquals("U02", query.get("unit"));
		assertEquals("1", query.get("page"));
		assertEquals("", query.get("qtype"));
		waitForRows(list, 4);
	}

	@Test
	public void addingAQuestionStartsTheFormWithTheChosenGradeAndSubject() throws Exception {
		open();
		waitForRows((ListView) page(0).findViewById(R.id.myerror_list), 4);
		page(0).findViewById(R.id.zengjia_error).performClick();
		Intent insert = shadowOf(activity).getNextStartedActivity();
		assertEquals(InsertErrorTitleActivity.class.getName(), insert.getComponent().getClassName());
		assertEquals("7", insert.getStringExtra("grade"));
		assertEquals("1", insert.getStringExtra("subject"));
	}

	@Test
	public void theStudyAnalysisListsTheKnowledgePointsWithAKid() throws Exception {
		open();
		final ListView list = (ListView) page(1).findViewById(R.id.anslsy_list);
		waitForRows(list, 2);
		Map<String, String> query = server.requests("getStudyAnalysis").get(0).params;
		assertEquals("U1001", query.get("userId"));
		assertEquals("7", query.get("grade"));
		// The test makes no selection on this page, so unit U01 and bmid BM11 are the values the
		// page sends by default.
		assertEquals("U01", query.get("unit"));
		assertEquals("BM11", query.get("bmid"));

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("加法", text(row, R.id.knowledgepoint));
		assertEquals("3/5", text(row, R.id.trueNum));
		assertEquals("知识点(该知识点有3个)", ((TextView) page(1).findViewById(R.id.knowledgepoint)).getText().toString());
	}

	@Test
	public void favouritesAreListedAndCanBeRemovedOneByOneOrAllAtOnce() throws Exception {
		open();
		final ListView list = (ListView) page(2).findViewById(R.id.error_listview);
		waitForRows(list, 2);
		assertEquals("7", server.requests("getFavoriteList").get(0).params.get("grade"));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("知识点：加法", text(row, R.id.point_text));
		assertEquals("添加时间：2015-04-01", text(row, R.id.time_text));
		// detail_item is hidden on the first favourite and shown on the second, the user-added one
		// (isUserAdd true, from 2) opened below.
		assertEquals(View.GONE, row.findViewById(R.id.detail_item).getVisibility());
		View added = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, added.findViewById(R.id.detail_item).getVisibility());
		added.findViewById(R.id.detail_item).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ErrorDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("from", 0));
		assertTrue(detail.getBooleanExtra("isUserAdd", false));
		assertEquals("E202", ((Pic_Favour) detail.getSerializableExtra("picinfos")).getEQID());

		// Delete-all with nothing ticked shows the 请先勾选 dialog and sends nothing.
		page(2).findViewById(R.id.deleteall_imageview).performClick();
		assertEquals("请先勾选", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// A single delete asks for confirmation; confirming sends E201, and the list drops to one
		// row.
		row.findViewById(R.id.delete_item).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("E201", waitForRequest("delFavorite", 1).get("eqId"));
		waitForRows(list, 1);
		assertEquals("已将该题从收藏中删除！", ShadowToast.getTextOfLatestToast());

		CheckBox all = (CheckBox) page(2).findViewById(R.id.selectall_check);
		// Select-all ticks the one favourite left, so delete-all sends E202.
		all.performClick();
		page(2).findViewById(R.id.deleteall_imageview).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("E202", waitForRequest("delFavorite", 2).get("eqId"));
		// The completion toast is awaited, since it appears only after the deletion request
		// returns.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "所选题目删除完毕！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// No data rows remain, only footer views.
		assertTrue(list.getAdapter().getCount() - list.getFooterViewsCount() == 0);
	}
}
