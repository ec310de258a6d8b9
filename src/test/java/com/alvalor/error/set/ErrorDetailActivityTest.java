/*
 * Starts ErrorDetailActivity with the extras the error list or the favourites list passes on. It
 * checks which page lands in detail_fragment and how a question the user added behaves. That
 * covers pictures and dots in the flipper, swipes, the spoken note, releasing the player on pause
 * and removing the favourite. ShadowMediaPlayer's create listener collects each player the screen
 * makes, so tests can read their states. Tests that reach the network start the errorbook server
 * first.
 */
package com.alvalor.error.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alvalor.error.bean.Pic_Favour;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.error.fragmrnt.ErrorDetailFragment;
import com.alvalor.error.fragmrnt.ErrorFillFragment;
import com.alvalor.error.fragmrnt.ErrorJudgeFragment;
import com.alvalor.error.fragmrnt.ErrorMultiFragment;
import com.alvalor.error.fragmrnt.UserAddFragment;
import com.alvalor.eschool.mobile.R;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.ServerTest;

/** The practice screen: the page follows the question's type, and a question the user added shows its pictures and words. */
@RunWith(RobolectricTestRunner.class)
public class ErrorDetailActivityTest extends ServerTest {

	private static JSONArray retObj(String op) throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("src/test/resources/server/errorbook/" + op + ".json")),
				StandardCharsets.UTF_8);
		return new JSONObject(json).getJSONArray("retObj");
	}

	private static ErrorDetailActivity open(Intent intent) {
		return Robolectric.buildActivity(ErrorDetailActivity.class, intent).setup().get();
	}

	@Test
	public void thePageFollowsTheQuestionsType() throws Exception {
		JSONArray array = retObj("getMywqList");
		ArrayList<Pic_Title> list = new ArrayList<Pic_Title>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new Gson().fromJson(array.getJSONObject(i).toString(), Pic_Title.class));
		}
		String[] types = { "1", "2", "3", "4" };
		// Type 1 maps to single choice, 2 to multiple choice, 3 to true/false and 4 to fill; each
		// opens its own activity, and the class of the fragment in detail_fragment is compared.
		Class<?>[] pages = { ErrorDetailFragment.class, ErrorMultiFragment.class, ErrorJudgeFragment.class, ErrorFillFragment.class };
		for (int i = 0; i < types.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorDetailActivity.class);
			intent.putExtra("from", 1);
			intent.putExtra("position", 0);
			intent.putExtra("type", types[i]);
			intent.putExtra("picinfos", list);
			ErrorDetailActivity activity = open(intent);
			assertEquals(pages[i], activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment).getClass());
		}
	}

	/** The question the user added, as the favourites list hands it on. */
	private static Pic_Favour added() throws Exception {
		// The second favourites entry, E202, is a question the user added.
		return new Gson().fromJson(retObj("getFavoriteList").getJSONObject(1).toString(), Pic_Favour.class);
	}

	private static Intent addedQuestion() throws Exception {
		return addedQuestion(added());
	}

	private static Intent addedQuestion(Pic_Favour added) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorDetailActivity.class);
		intent.putExtra("from", 2);
		intent.putExtra("userId", "U1001");
		intent.putExtra("grade", "7");
		intent.putExtra("subject", "2");
		// isUserAdd sends the screen to UserAddFragment instead of a question page.
		intent.putExtra("isUserAdd", true);
		intent.putExtra("picinfos", added);
		return intent;
	}

	@Test
	public void aQuestionTheUserAddedShowsItsPicturesAndWordsAndCanLeaveTheFavourites() throws Exception {
		startServer("errorbook");
		final ErrorDetailActivity activity = open(addedQuestion());

		assertEquals(UserAddFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment).getClass());
		// The explanation shows with two leading spaces; two pictures give two flipper children
		// and two dots, and with no voice note the replay button only shows a toast.
		assertEquals("  我总把进位忘了", ((TextView) activity.findViewById(R.id.explain_text)).getText().toString());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.myflipper)).getChildCount());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.gallery_point_linear)).getChildCount());
		activity.findViewById(R.id.replay_img).performClick();
		assertEquals("没有添加语言说明", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.favouriteheart).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the delFavorite request and the heart being enabled again after
				// the answer.
				return server.requests("delFavorite").size() == 1 && activity.findViewById(R.id.favouriteheart).isEnabled();
			}
		});
		assertEquals("E202", server.requests("delFavorite").get(0).params.get("eqId"));
		assertEquals("U1001", server.requests("delFavorite").get(0).params.get("userId"));
	}

	@Test
	public void pausingTheAddedQuestionReleasesItsPlayer() throws Exception {
		final ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Robolectric.buildActivity(ErrorDetailActivity.class, addedQuestion()).setup().pause();
		// END is the state a player reaches after release.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void aSwipeShowsTheNextOrPreviousPictureWithItsDot() throws Exception {
		Pic_Favour added = added();
		// Three pictures, so a swipe can go forward twice and then back once.
		added.setQCONTENT_IMAGE_ADD("p1.jpg,p2.jpg,p3.jpg");
		ErrorDetailActivity activity = open(addedQuestion(added));
		UserAddFragment page = (UserAddFragment) activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment);
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.myflipper);
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.gallery_point_linear);
		// right is the press at x 400 and left is the release at x 100; in that order with
		// velocity -3000 they make a leftward fling that shows the next picture, and the reverse
		// order shows the previous one.
		MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0);
		MotionEvent left = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0);

		// Each pair gives the direction (1 next, 0 previous) and the child expected afterwards (1,
		// 2, then 1); the dot at that index must be drawn from feature_point_cur.
		for (int[] swipe : new int[][] { { 1, 1 }, { 1, 2 }, { 0, 1 } }) {
			if (swipe[0] == 1) {
				page.onFling(right, left, -3000, 0);
			} else {
				page.onFling(left, right, 3000, 0);
			}
			assertEquals(swipe[1], flipper.getDisplayedChild());
			assertEquals(R.drawable.feature_point_cur, shadowOf(dots.getChildAt(swipe[1]).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void theSpokenNoteLoadsWithoutHoldingTheScreenAndPlaysOnceReady() throws Exception {
		Pic_Favour added = added();
		// The voice field names one file followed by a comma.
		added.setQCONTENT_VODIE_ADD("note.amr,");
		final ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// MediaInfo gives a 3000 ms duration and a 500 ms preparation delay for the address the
		// page builds from the note's name.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://pic.example/images/zzxxctj/note.amr"),
				new ShadowMediaPlayer.MediaInfo(3000, 500));
		ErrorDetailActivity activity = open(addedQuestion(added));

		activity.findViewById(R.id.replay_img).performClick();
		ShadowMediaPlayer note = players.get(players.size() - 1);
		// Right after the click the player is still preparing, so the screen is not held; after
		// one second of main-looper time the 500 ms delay has passed and playback has started.
		assertEquals(ShadowMediaPlayer.State.PREPARING, note.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.STARTED, note.getState());
	}
}
