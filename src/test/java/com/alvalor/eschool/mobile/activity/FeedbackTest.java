/*
 * Checks the feedback screen NewIdeaActivity in Robolectric against a local server started with
 * the "personal" answers. It covers the user's own questions with their answers and pictures, the
 * common-questions list, the hand-off to the problem report, and a screen torn down while its
 * requests still hang. setUp signs in through ProfileTest and keeps the started server in a field,
 * and the tests read requests back from it by method name. The lists sit inside
 * PullToRefreshListView, so rows unwraps their adapter to count and render data rows only.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.BugActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Feedback (NewIdeaActivity): my questions with their answers, the common questions, reporting a new problem. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ServerTest {

	/**
	 * Hides the inherited field; it holds the server started in setUp.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		// Signing in has to come before the server start and the screen build, since every test
		// builds the screen at once.
		ProfileTest.signIn();
		server = startServer("personal");
	}

	/**
	 * A list with header or footer views wraps its adapter in HeaderViewListAdapter, whose count
	 * and positions include them; unwrapping leaves the data rows, so position 0 is the first
	 * question.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsMyQuestionsWithTheirAnswersAndPictures() throws Exception {
		NewIdeaActivity idea = Robolectric.buildActivity(NewIdeaActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) idea.findViewById(R.id.hqPRListView)).getRefreshableView();
		// Waits for the first rows to appear, then checks that exactly two were kept.
		waitFor(() -> rows(list).getCount() > 0);
		// the question kept on the old file server ("fileserver" not 1) is left out
		assertEquals(2, rows(list).getCount());
		SchoolServer.Request asked = server.requests("jxt_problem_sel").get(0);
		assertEquals("42", asked.params.get("areaid"));
		// The teacher id travels DES-encrypted and must decode to the signed-in id; c_probid is
		// sent as 0.
		assertEquals("S1001", DES.decodeValue("CHANGEME", asked.params.get("teacherid")));
		assertEquals("0", asked.params.get("c_probid"));

		View answered = rows(list).getView(0, null, list);
		assertEquals("作业照片上传不了", text(answered, R.id.wContentTxt));
		assertEquals("已修复，请重试", text(answered, R.id.dContextTxt));
		// The answered row shows its answer text, a submit line prefixed 提交：, a visible answer
		// block, and one child view per picture, two here.
		assertEquals("提交：2026-12-01 08:00", text(answered, R.id.sub_time));
		assertEquals(View.VISIBLE, answered.findViewById(R.id.daLayout).getVisibility());
		ViewGroup pictures = (ViewGroup) answered.findViewById(R.id.cameraLiner);
		assertEquals(2, pictures.getChildCount());

		View open = rows(list).getView(1, null, list);
		assertEquals("收不到班级通知", text(open, R.id.wContentTxt));
		// An unanswered question with no pictures hides both the answer block and the picture
		// strip.
		assertEquals(View.GONE, open.findViewById(R.id.daLayout).getVisibility());
		assertEquals(View.GONE, open.findViewById(R.id.hscrollview).getVisibility());

		// a question's picture opens the viewer on all of its pictures
		pictures.getChildAt(1).findViewById(R.id.picture).performClick();
		Intent viewer = shadowOf(idea).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		// count is the index of the tapped picture, 1 for the second, while photoList carries both
		// of the question's pictures.
		assertEquals(1, viewer.getIntExtra("count", -1));
		@SuppressWarnings("unchecked")
		ArrayList<Photo> photos = (ArrayList<Photo>) viewer.getSerializableExtra("photoList");
		assertEquals(2, photos.size());
		// The picture path is appended to a base address, so only its end is compared.
		assertTrue(photos.get(1).getShowimg().endsWith("/jxtfile/jxtfamwebhtm5/a2.jpg"));
	}

	@Test
	public void listsTheCommonQuestions() throws Exception {
		NewIdeaActivity idea = Robolectric.buildActivity(NewIdeaActivity.class).setup().get();
		// The common-questions list exists only after this button is pressed, so the test first
		// waits for its view and then for two rows.
		idea.findViewById(R.id.setting_question_button).performClick();
		waitFor(() -> idea.findViewById(R.id.qustionPRListView) != null);
		final ListView list = ((PullToRefreshListView) idea.findViewById(R.id.qustionPRListView)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 2);
		assertEquals("常见问题", ((TextView) idea.findViewById(R.id.titleTXT)).getText().toString());
		View first = rows(list).getView(0, null, list);
		assertEquals("忘记密码怎么办？", text(first, R.id.wContentTxt));
		assertEquals("在登录页点击找回密码。", text(first, R.id.dContextTxt));
		// The common questions are requested with applycode C.
		assertEquals("C", server.requests("fun_problem_applist").get(0).params.get("applycode"));
	}

	@Test
	public void opensTheProblemReportAndTellsWhenOneWasSent() {
		NewIdeaActivity idea = Robolectric.buildActivity(NewIdeaActivity.class).setup().get();
		idea.findViewById(R.id.historyTXT).performClick();
		Intent report = shadowOf(idea).getNextStartedActivity();
		assertEquals(BugActivity.class.getName(), report.getComponent().getClassName());
		// Result code 201 from the report screen is what makes the feedback screen show the
		// in-progress toast.
		shadowOf(idea).receiveResult(report, 201, null);
		assertEquals("问题正在处理...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedListsThatAnswerAfterTheScreenWasLeftAreDropped() throws Exception {
		// a proxy that takes the lists' requests and answers nothing until it closes
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Sends HTTP traffic through that port, so the screen's list requests connect and then
		// wait with no answer.
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		// The screen goes through pause, stop and destroy while its requests are still waiting.
		Robolectric.buildActivity(NewIdeaActivity.class).setup().pause().stop().destroy();
		// Closing the socket makes the pending requests fail, and the sleep gives them time to do
		// so.
		silent.close();
		Thread.sleep(500);
		// Runs whatever the failed requests posted back to the main thread; the test has no
		// assertion, so it passes only if that work does not throw now that the screen is gone.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
