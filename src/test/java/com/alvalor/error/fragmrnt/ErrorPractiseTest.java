/*
 * Hosts each question page in a bare FragmentActivity, using the same extras that the error list
 * (from 1) or the favourites list (from 2) passes on. Each test drives the page by clicks and then
 * checks two things: the parameters of the requests the server recorded, and the marks, toasts and
 * broadcasts that follow the answers. Requests of one op add up on the server over a test.
 * waitForRequest therefore picks them by their 1-based count, and assertRedoSent checks the nth
 * addRedo against the extras sent with open.
 */
package com.alvalor.error.fragmrnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvalor.error.bean.Pic_Favour;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.eschool.mobile.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/**
 * Practising a question of the error book: each kind of question page (choice, true/false, fill,
 * multiple choice) is opened with the extras the error list or the favourites list hands on, the
 * answer is checked and sent (addRedo), the question is added to and removed from the favourites,
 * and its analysis is read.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPractiseTest extends ServerTest {

	private FragmentActivity activity;

	/**
	 * Reads the retObj array of the JSON file named after op in the errorbook test resources.
	 */
	private static JSONArray retObj(String op) throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("src/test/resources/server/errorbook/" + op + ".json")),
				StandardCharsets.UTF_8);
		return new JSONObject(json).getJSONArray("retObj");
	}

	/** The error list's questions, parsed as MyErrorSetFragment parses them. */
	private static ArrayList<Pic_Title> errorList() throws Exception {
		JSONArray array = retObj("getMywqList");
		ArrayList<Pic_Title> list = new ArrayList<Pic_Title>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new Gson().fromJson(array.getJSONObject(i).toString(), Pic_Title.class));
		}
		return list;
	}

	/** Opens a question page the way the error list starts ErrorDetailActivity (from 1). */
	private void open(Fragment page, int position) throws Exception {
		Intent intent = new Intent();
		// A from value of 1 marks the error list as the source; position picks the question in
		// picinfos, and positions 0 to 3 are E101 to E104 in these tests.
		intent.putExtra("from", 1);
		intent.putExtra("position", position);
		intent.putExtra("userId", "U1001");
		intent.putExtra("grade", "7");
		intent.putExtra("subject", "2");
		intent.putExtra("picinfos", errorList());
		host(page, intent);
	}

	private void host(Fragment page, Intent intent) {
		activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
		// commitNow adds the page at once, so its views can be found and clicked on the very next
		// line.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		// performClick returns true only when a click listener is set, so this also checks that
		// the view is wired.
		assertTrue(view(id).performClick());
	}

	private Map<String, String> waitForRequest(final String op, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests(op).size() >= count;
			}
		});
		// count is 1-based, so a count of 2 waits for the second request with op and returns its
		// parameters.
		return server.requests(op).get(count - 1).params;
	}

	private void assertRedoSent(int count, String answer, String eqId) throws Exception {
		Map<String, String> redo = waitForRequest("addRedo", count);
		assertEquals(answer, redo.get("uanswer"));
		assertEquals("U1001", redo.get("userId"));
		assertEquals("7", redo.get("grade"));
		assertEquals("2", redo.get("subject"));
		assertEquals(eqId, redo.get("eqId"));
	}

	@Test
	public void aChoiceQuestionShowsItsOptionsAndARightAnswerIsSentAndMarkedRight() throws Exception {
		startServer("errorbook");
		open(new ErrorDetailFragment(), 0);
		// A choice question shows all four option buttons and hides the true/false pair.
		assertEquals(View.VISIBLE, view(R.id.btn_d).getVisibility());
		assertEquals(View.GONE, view(R.id.btn_t).getVisibility());
		assertEquals(View.GONE, view(R.id.btn_f).getVisibility());

		click(R.id.btn_b);
		assertEquals("我的答案是:(B)", ((TextView) view(R.id.myanswer)).getText().toString());
		click(R.id.btn_detail);

		// B is the right answer to E101, so the page marks it right, hides redo and disables both
		// the options and the submit button.
		assertRedoSent(1, "B", "E101");
		assertEquals(View.VISIBLE, view(R.id.answerright_img).getVisibility());
		assertEquals(View.GONE, view(R.id.answerwrong_img).getVisibility());
		assertEquals(View.GONE, view(R.id.redoButton).getVisibility());
		assertFalse(view(R.id.btn_a).isEnabled());
		assertFalse(view(R.id.btn_detail).isEnabled());
	}

	@Test
	public void aWrongTrueFalseAnswerIsMarkedWrongAndCanBeRedone() throws Exception {
		startServer("errorbook");
		open(new ErrorJudgeFragment(), 1);
		assertEquals(View.GONE, view(R.id.btn_a).getVisibility());
		assertEquals(View.GONE, view(R.id.btn_d).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btn_t).getVisibility());

		click(R.id.btn_f);
		click(R.id.btn_detail);
		// True/false answers are sent as option letters: false as B and true as A.
		assertRedoSent(1, "B", "E102");
		assertEquals(View.VISIBLE, view(R.id.answerwrong_img).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.redoButton).getVisibility());

		// Redo clears the marks, enables the options again and restores the blank placeholder.
		click(R.id.redoButton);
		assertEquals(View.GONE, view(R.id.answerwrong_img).getVisibility());
		assertTrue(view(R.id.btn_t).isEnabled());
		assertEquals("我的答案：（_）", ((TextView) view(R.id.myanswer)).getText().toString());

		click(R.id.btn_t);
		click(R.id.btn_detail);
		assertRedoSent(2, "A", "E102");
		assertEquals(View.VISIBLE, view(R.id.answerright_img).getVisibility());
	}

	@Test
	public void aFillAnswerIsTakenFromTheBoxComparedExactlyAndClearedOnRedo() throws Exception {
		startServer("errorbook");
		open(new ErrorFillFragment(), 2);
		EditText box = (EditText) view(R.id.my_fill_answer);

		// The fill answer is read from the box on submit; 9 is marked wrong and 8 right for E103.
		box.setText("9");
		click(R.id.btn_detail);
		assertRedoSent(1, "9", "E103");
		assertEquals(View.VISIBLE, view(R.id.answerwrong_img).getVisibility());

		click(R.id.redoButton);
		assertEquals("", box.getText().toString());
		box.setText("8");
		click(R.id.btn_detail);
		assertRedoSent(2, "8", "E103");
		assertEquals(View.VISIBLE, view(R.id.answerright_img).getVisibility());
	}

	@Test
	public void aMultipleChoiceAnswerIsBuiltInClickOrder() throws Exception {
		startServer("errorbook");
		open(new ErrorMultiFragment(), 3);

		click(R.id.btn_c);
		click(R.id.btn_a);
		assertEquals("我的答案是:(C,A)", ((TextView) view(R.id.myanswer)).getText().toString());
		click(R.id.btn_detail);
		assertRedoSent(1, "C,A", "E104");
		assertEquals(View.VISIBLE, view(R.id.answerwrong_img).getVisibility());

		click(R.id.redoButton);
		click(R.id.btn_b);
		click(R.id.btn_a);
		click(R.id.btn_c);
		// A second click on an option removes it, so B, A, C, B leaves "A,C" in click order, which
		// is right for E104.
		click(R.id.btn_b);
		click(R.id.btn_detail);
		assertRedoSent(2, "A,C", "E104");
		assertEquals(View.VISIBLE, view(R.id.answerright_img).getVisibility());
	}

	@Test
	public void theHeartAddsTheQuestionToTheFavouritesAndRemovesItAgain() throws Exception {
		startServer("errorbook");
		open(new ErrorJudgeFragment(), 0);

		click(R.id.favouriteheart);
		// The heart stays disabled until the server answers, then is enabled again alongside a
		// toast and an action.changefavour broadcast.
		assertFalse(view(R.id.favouriteheart).isEnabled());
		Map<String, String> add = waitForRequest("addFavorite", 1);
		assertEquals("U1001", add.get("userId"));
		assertEquals("7", add.get("grade"));
		assertEquals("2", add.get("subject"));
		assertEquals("E101", add.get("eqId"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view(R.id.favouriteheart).isEnabled();
			}
		});
		assertEquals("已将该题添加至收藏！", ShadowToast.getTextOfLatestToast());
		assertEquals("action.changefavour",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		click(R.id.favouriteheart);
		assertEquals("E101", waitForRequest("delFavorite", 1).get("eqId"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view(R.id.favouriteheart).isEnabled();
			}
		});
		assertEquals("已将该题取消收藏！", ShadowToast.getTextOfLatestToast());
		// The second click sent only delFavorite.
		assertEquals(1, server.requests("addFavorite").size());
	}

	@Test
	public void aHeartAnsweredAfterThePageWasLeftStillTellsTheOtherScreens() throws Exception {
		startServer("errorbook");
		ErrorMultiFragment page = new ErrorMultiFragment();
		open(page, 3);
		click(R.id.favouriteheart);
		// The page is removed while addFavorite is pending; the answer that arrives afterwards
		// must still produce the broadcast and the toast.
		activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();

		waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertEquals("action.changefavour",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals("已将该题添加至收藏！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAnalysisIsShownWhenTheServerHasOneAndOtherwiseSaidToBeMissing() throws Exception {
		startServer("errorbook");
		Fragment[] pages = {new ErrorMultiFragment(), new ErrorDetailFragment(), new ErrorFillFragment(),
				new ErrorListenChooseFragment(), new ErrorListenJudgeFragment()};
		// All five pages open at position 0 and so each sends E101; their requests add up on one
		// server, hence the count i + 1.
		for (int i = 0; i < pages.length; i++) {
			open(pages[i], 0);
			// The analysis view stays hidden until showdetail brings back an answer.
			assertEquals(View.GONE, view(R.id.analysis_img).getVisibility());
			click(R.id.showdetail);
			assertEquals("E101", waitForRequest("getAnalytic", i + 1).get("eqId"));
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return view(R.id.analysis_img).getVisibility() == View.VISIBLE;
				}
			});
			assertTrue(shadowOf((WebView) view(R.id.analysis_img)).getLastLoadDataWithBaseURL().data.contains("3 and 5 make 8."));
		}
		server.stop();

		// After a restart with the no_analysis set, E103 gets no analysis: a toast says so and the
		// view stays hidden.
		startServer("errorbook/no_analysis");
		open(new ErrorFillFragment(), 2);
		click(R.id.showdetail);
		assertEquals("E103", waitForRequest("getAnalytic", 1).get("eqId"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "抱歉，本题暂无解析！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(View.GONE, view(R.id.analysis_img).getVisibility());
	}

	@Test
	public void aFavouriteOpenedFromTheFavouritesListShowsFourOptionsAndSendsItsAnswer() throws Exception {
		startServer("errorbook");
		Pic_Favour favour = new Gson().fromJson(retObj("getFavoriteList").getJSONObject(0).toString(), Pic_Favour.class);
		Intent intent = new Intent();
		// A from value of 2 passes a single Pic_Favour in picinfos, with no position, as the
		// favourites list does.
		intent.putExtra("from", 2);
		intent.putExtra("userId", "U1001");
		intent.putExtra("grade", "7");
		intent.putExtra("subject", "2");
		intent.putExtra("picinfos", (Serializable) favour);
		host(new ErrorJudgeFragment(), intent);
		// Though opened in the true/false page, this favourite shows the four options and hides
		// true, and its answer B is marked right.
		assertEquals(View.VISIBLE, view(R.id.btn_d).getVisibility());
		assertEquals(View.GONE, view(R.id.btn_t).getVisibility());

		click(R.id.btn_b);
		click(R.id.btn_detail);
		assertRedoSent(1, "B", "E201");
		assertEquals(View.VISIBLE, view(R.id.answerright_img).getVisibility());
	}
}
