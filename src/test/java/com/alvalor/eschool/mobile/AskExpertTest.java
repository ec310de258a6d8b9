/*
 * Tests the online question screens: the list of questions, the tabs that lead away from it, and
 * MyQuestionActivity, where a question is sent to a chosen teacher. setUp signs in and starts the
 * "learning/ask" data set, keeping the returned server so its requests can be checked. List and
 * teacher loads are asynchronous, so each test waits on an adapter count. answerDialog tells the
 * answer dialog apart from the progress dialog that a request shows. The send tests then read the
 * fun_msgsend_totea request and the dialog or toast that follows it.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.MyQuestionActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Online consultation: the questions others asked, and asking a teacher a question. */
@RunWith(RobolectricTestRunner.class)
public class AskExpertTest extends ServerTest {

	/**
	 * Holds the server started in setUp; both the asserts and the wait conditions read it.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		LearningTestSupport.signIn();
		server = startServer("learning/ask");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void questionsOfOthersAreShownOnlyWhenPublicAndTheAskEntryOpensTheQuestionScreen() throws Exception {
		// Declared final so the wait condition can read it from inside the anonymous Callable.
		final ZXZX1Activity activity = Robolectric.buildActivity(ZXZX1Activity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.body_list)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The rows, the visible ask entry and the userrant request come from separate
				// loads, so all three are awaited before any assert.
				return LearningTestSupport.rows(list).getCount() == 3
						&& activity.findViewById(R.id.send_str).getVisibility() == View.VISIBLE
						&& server.requests("fun_appmenu_userrant").size() == 1;
			}
		});
		// The first page of questions is requested with type "linmail" and pageindex 1.
		assertEquals("linmail", server.requests("famwx_linlist").get(0).params.get("type"));
		assertEquals("1", server.requests("famwx_linlist").get(0).params.get("pageindex"));

		Adapter rows = LearningTestSupport.rows(list);
		View open = rows.getView(0, null, list);
		assertEquals("王妈妈", text(open, R.id.identitytext));
		assertEquals("问：孩子不爱写作业怎么办？", text(open, R.id.questionText));
		assertEquals("答：先陪他定好时间。", text(open, R.id.answerText));
		// A private question by another parent is masked, and its answer is left empty.
		View privateOfOther = rows.getView(1, null, list);
		assertEquals("匿名", text(privateOfOther, R.id.identitytext));
		assertEquals("问：保密，仅张老师可见", text(privateOfOther, R.id.questionText));
		assertEquals("答：", text(privateOfOther, R.id.answerText));
		// A private question asked by this user is shown in full.
		View privateOfMine = rows.getView(2, null, list);
		assertEquals("问：周末补课好不好？", text(privateOfMine, R.id.questionText));

		activity.findViewById(R.id.send_str).performClick();
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyQuestionActivity.class.getName(), ask.getComponent().getClassName());
	}

	@Test
	public void theTabsReplaceTheQAScreen() throws Exception {
		ZXZX1Activity activity = Robolectric.buildActivity(ZXZX1Activity.class).setup().get();
		activity.findViewById(R.id.zxzx_zj_button).performClick();
		assertEquals(ZXZJ1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The first tab finishes this screen as it starts the next one, so a fresh activity is
		// built for each of the following tabs.
		assertTrue(activity.isFinishing());
		activity = Robolectric.buildActivity(ZXZX1Activity.class).setup().get();
		activity.findViewById(R.id.zxzx_rx_button).performClick();
		assertEquals(JZKT1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity = Robolectric.buildActivity(ZXZX1Activity.class).setup().get();
		activity.findViewById(R.id.zxzx_mx_button).performClick();
		assertEquals(ZXZXMXActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The latest dialog other than the progress dialog that each request shows. */
	private static AlertDialog answerDialog() {
		// ProgressDialog extends AlertDialog, so without this check the progress dialog would
		// count as the answer.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	private MyQuestionActivity questionScreenWithTeachers() throws Exception {
		MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
		final ListView teachers = (ListView) activity.findViewById(R.id.nm_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two teacher groups are loaded, one request per group, and the wait ends once the
				// list holds both teachers.
				return teachers.getAdapter().getCount() == 2;
			}
		});
		return activity;
	}

	@Test
	public void askingATeacherSendsTheQuestionToTheChosenTeacher() throws Exception {
		MyQuestionActivity activity = questionScreenWithTeachers();
		// The two group loads may finish in either order, so their groupids are compared as a set.
		assertEquals(new HashSet<String>(Arrays.asList("0", "1")), new HashSet<String>(Arrays.asList(
				server.requests("famsenduserlist").get(0).params.get("groupid"),
				server.requests("famsenduserlist").get(1).params.get("groupid"))));

		activity.findViewById(R.id.addRecipientsButton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listLayout).getVisibility());
		ListView teachers = (ListView) activity.findViewById(R.id.nm_list);
		// The clicked teacher becomes the first chip in the recipients row, and that teacher's id
		// is sent as recedetailstr.
		teachers.performItemClick(teachers.getAdapter().getView(0, null, teachers), 0, 0);
		LinearLayout chosen = (LinearLayout) activity.findViewById(R.id.recipientsContentHSV);
		assertEquals("刘老师", ((TextView) chosen.getChildAt(0)).getText().toString());
		((EditText) activity.findViewById(R.id.contentEdit)).setText("孩子最近数学退步了，怎么帮他？");
		activity.findViewById(R.id.sendMessageButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The request runs asynchronously, and the answer dialog appears once the server
				// has replied.
				return answerDialog() != null;
			}
		});

		SchoolServer.Request send = server.requests("fun_msgsend_totea").get(0);
		assertEquals("T01", send.params.get("recedetailstr"));
		assertEquals("孩子最近数学退步了，怎么帮他？", send.params.get("content"));
		// areaid comes from the signed-in application, not from anything on this screen.
		assertEquals("320500", send.params.get("areaid"));
		AlertDialog dialog = answerDialog();
		assertEquals("信息已经提交，等待系统发送。", shadowOf(dialog).getMessage().toString());
		// The positive button finishes the activity; idling the looper lets that finish take
		// effect before the check.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aQuestionWithoutATeacherIsRefusedBeforeAnyRequest() throws Exception {
		MyQuestionActivity activity = questionScreenWithTeachers();
		// With no teacher chosen, the click is refused with a toast and no request is made.
		activity.findViewById(R.id.sendMessageButton).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("收件人或内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("fun_msgsend_totea").isEmpty());
		// Null here means there is no answer dialog at all, or only the progress one.
		assertNull(answerDialog());
	}

	@Test
	public void theCounterShowsHowManyCharactersAreLeft() throws Exception {
		MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
		TextView counter = (TextView) activity.findViewById(R.id.numLimitTxt);
		// The content box starts with the 22-character greeting given here, so the counter first
		// reads 200 - 22 = 178.
		assertEquals("你还可以输入" + (200 - "老师你好，我想咨询一下我孩子最近的考试成绩。".length()) + "个字", counter.getText().toString());
		((EditText) activity.findViewById(R.id.contentEdit)).setText("数学");
		// The counter follows each edit: replacing the text with two characters leaves 198.
		assertEquals("你还可以输入198个字", counter.getText().toString());
	}
}
