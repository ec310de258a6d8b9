/*
 * Drives InsertErrorTitleActivity under Robolectric against a local SchoolServer that answers from
 * the "errorbook" data folders, then checks both the widgets and the requests the server logged.
 * open starts the server, builds the form with grade 7 and subject 2, and waits for its
 * asynchronously loaded spinners. pickTwoPhotos feeds the photo chooser's answer straight back to
 * the activity, and waitForRequest polls the server log. Every test calls open first, because it
 * sets the activity field the helpers read.
 */
package com.alvalor.error.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.Attachments;
import com.alvalor.eschool.mobile.activity.WritingMediaRecorder;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.SchoolServer;
import server.ServerTest;

/**
 * Adding a question to the error book: grade, subject, unit, lesson and knowledge point chosen,
 * two photos picked, the photos and the voice uploaded and the question saved; a question with no
 * photo, and one the server does not take, are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InsertErrorTitleActivityTest extends ServerTest {

	/**
	 * Set by open and read by every helper and test afterwards; null until open runs.
	 */
	private InsertErrorTitleActivity activity;

	@Before
	public void signIn() {
		// Makes Robolectric's spinners report selections as a device does; the property is
		// JVM-wide, so plainSpinners clears it after each test to keep it from leaking into other
		// test classes.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setMobile("13800000000");
	}

	@After
	public void plainSpinners() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Opens the form as the error list's add button does (grade 7, subject 2) and waits for its lists. */
	private void open(String data) throws Exception {
		// The data folder name picks the server's answers: "errorbook" accepts the question,
		// "errorbook/refused" turns it down.
		startServer(data);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertErrorTitleActivity.class);
		intent.putExtra("grade", "7");
		intent.putExtra("subject", "2");
		activity = Robolectric.buildActivity(InsertErrorTitleActivity.class, intent).setup().get();
		final Spinner point = (Spinner) activity.findViewById(R.id.spinner_paper_point_choose);
		// The lists arrive asynchronously, so the form is not ready until the knowledge-point
		// spinner holds the two points of the errorbook data.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return point.getAdapter() != null && point.getAdapter().getCount() == 2;
			}
		});
	}

	/**
	 * Writes three bytes under the given name in the app's cache directory, so the chooser result
	 * points at a real file, and answers its absolute path.
	 */
	private static String photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		return file.getAbsolutePath();
	}

	/** Picks two photos through the first add button's "from the photos" choice. */
	private void pickTwoPhotos() throws Exception {
		activity.findViewById(R.id.add_pic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals(0, chooser.getIntExtra("count", -1));
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo("p1.png"));
		picked.add(photo("p2.png"));
		// The chooser itself never runs; its answer, the picked paths under "addList", is
		// delivered straight to the activity as a result.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("addList", picked));
		assertEquals(2, ((GridView) activity.findViewById(R.id.gridview_error)).getAdapter().getCount());
		// With photos present, the first add button is hidden and the second one shown.
		assertEquals(View.GONE, activity.findViewById(R.id.add_pic).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_pic2).getVisibility());
	}

	/**
	 * Polls the server log until op has been requested at least once and answers the parameters of
	 * the first such request; later ones are ignored.
	 */
	private Map<String, String> waitForRequest(final String op) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests(op).size() > 0;
			}
		});
		return server.requests(op).get(0).params;
	}

	@Test
	public void aQuestionWithTwoPhotosIsUploadedAndSaved() throws Exception {
		open("errorbook");
		pickTwoPhotos();
		EditText words = (EditText) activity.findViewById(R.id.content_say);
		words.setText("我总把进位忘了");
		// The counter shows what is left: the seven characters typed leave 193 of 200.
		assertEquals("您还可以输入193字", ((TextView) activity.findViewById(R.id.numLimitTxt)).getText().toString());
		activity.findViewById(R.id.zengjia_error).performClick();

		Map<String, String> saved = waitForRequest("addWrongQuestion");
		// files maps each upload field to the name of the file sent in it; the first upload
		// carries both photos, numbered in picking order.
		Map<String, String> photos = server.requests("T_FILE_GET").get(0).files;
		assertEquals("p1.png", photos.get("qcontent_image_add0"));
		assertEquals("p2.png", photos.get("qcontent_image_add1"));
		assertEquals("U1001", saved.get("userId"));
		assertEquals("7", saved.get("grade"));
		assertEquals("2", saved.get("subject"));
		assertEquals("U01", saved.get("unit"));
		assertEquals("BM11", saved.get("bmid"));
		assertEquals("第一课", saved.get("bmtitle"));
		assertEquals("K11", saved.get("knowledge"));
		assertEquals("第一单元 加法", saved.get("knowledgename"));
		assertEquals("手动", saved.get("from"));
		assertEquals("我总把进位忘了", saved.get("qcontent_add"));
		assertEquals("p1.jpg,p2.jpg", saved.get("qcontent_image_add"));

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提交成功，为您收录进错题集—我的收藏".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A saved question resets the form: the grid empties, the first add button returns and the
		// words are cleared, so the next question starts from nothing.
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridview_error)).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_pic).getVisibility());
		assertEquals("", words.getText().toString());
	}

	@Test
	@Config(shadows = WritingMediaRecorder.class)
	public void theVoiceNoteOfASavedQuestionIsNotSentAgainWithTheNextOne() throws Exception {
		open("errorbook");
		pickTwoPhotos();
		// Under the WritingMediaRecorder shadow set by @Config, holding the voice button leaves a
		// note for the first question.
		Attachments.holdToRecord(activity.findViewById(R.id.add_voice));
		activity.findViewById(R.id.zengjia_error).performClick();
		waitForRequest("addWrongQuestion");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提交成功，为您收录进错题集—我的收藏".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Each question here logs two uploads: index 0 carries the photos and index 1 the voice
		// note, sent as an .mp3.
		assertTrue(server.requests("T_FILE_GET").get(1).files.get("qcontent_vodie_add").endsWith(".mp3"));

		pickTwoPhotos();
		activity.findViewById(R.id.zengjia_error).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("addWrongQuestion").size() == 2;
			}
		});
		// Index 3 is the second question's voice upload (photos 0, voice 1, photos 2, voice 3); it
		// still goes out with ftype 9 but must carry no file, because the first note was already
		// sent.
		SchoolServer.Request voice = server.requests("T_FILE_GET").get(3);
		assertEquals("9", voice.params.get("ftype"));
		assertNull(voice.files.get("qcontent_vodie_add"));
	}

	@Test
	public void aQuestionWithoutAPhotoIsRefusedBeforeAnyUpload() throws Exception {
		open("errorbook");
		activity.findViewById(R.id.zengjia_error).performClick();
		// The photo check stops the save on the spot, so neither an upload nor a save request
		// reaches the server.
		assertEquals("您尚未添加错题图片", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("T_FILE_GET").isEmpty());
		assertTrue(server.requests("addWrongQuestion").isEmpty());
	}

	@Test
	public void aQuestionTheServerDoesNotTakeKeepsItsPhotos() throws Exception {
		open("errorbook/refused");
		pickTwoPhotos();
		activity.findViewById(R.id.zengjia_error).performClick();
		waitForRequest("addWrongQuestion");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "暂不支持期中复习期末复习的错题添加".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refused question keeps its two photos, so it can be sent again.
		assertEquals(2, ((GridView) activity.findViewById(R.id.gridview_error)).getAdapter().getCount());
	}

	@Test
	@Config(shadows = WritingMediaRecorder.class)
	public void playingTheVoiceNoteAgainStopsTheFirstPlaysAnimation() throws Exception {
		// Every media source reports 3000 ms, so the first playback is still running when the note
		// is clicked a second time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		open("errorbook");
		Attachments.holdToRecord(activity.findViewById(R.id.add_voice));
		View note = activity.findViewById(R.id.play_layout);
		note.performClick();
		// The form is the activity's first fragment; its private timer field, read by reflection,
		// is the timer the first playback started.
		Object form = activity.getSupportFragmentManager().getFragments().get(0);
		Timer first = ReflectionHelpers.getField(form, "timer");
		note.performClick();
		// The second click must stop that first timer.
		Attachments.assertStopped(first);
	}
}
