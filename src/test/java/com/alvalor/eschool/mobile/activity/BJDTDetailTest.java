/*
 * Tests BJDTDetailActivity under Robolectric against a local server loaded with the "personal"
 * data. open() builds the activity from a Bundle holding a message id, author, time, text and two
 * photos, and each test then reads or taps the screen. A comment goes out as an A_PT_QZT_Bjdt_REP
 * request, which the tests read back through server.requests. The result the activity sets for its
 * caller says CANCEL at first and changes to OK with code 101 after a comment succeeds.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.DES;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** One of my class dynamics (BJDTDetailActivity, as MyActivity opens it): its pictures and a comment. */
@RunWith(RobolectricTestRunner.class)
public class BJDTDetailTest extends ServerTest {

	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		// Sign-in runs before any activity is built, because every test builds its own activity in
		// its body.
		ProfileTest.signIn();
		server = startServer("personal");
	}

	/**
	 * The photo list travels as the Serializable "photoList" extra and is rebuilt on each call, so
	 * every test starts from the same dynamic with two pictures.
	 */
	private static BJDTDetailActivity open() {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		photos.add(new Photo("", "http://img.school.example/d1s.jpg", "http://img.school.example/d1.jpg", "", ""));
		photos.add(new Photo("", "http://img.school.example/d2s.jpg", "http://img.school.example/d2.jpg", "", ""));
		Bundle b = new Bundle();
		b.putString("msgid", "m77");
		b.putString("username", "王小明");
		b.putString("addtime", "2026-12-10 16:00");
		b.putString("content", "今天学会了跳绳");
		b.putSerializable("photoList", photos);
		return Robolectric.buildActivity(BJDTDetailActivity.class, new Intent().putExtras(b)).setup().get();
	}

	@Test
	public void showsTheDynamicAndOpensItsPictures() {
		BJDTDetailActivity detail = open();
		assertEquals("王小明", ProfileTest.text(detail, R.id.nameTxt));
		assertEquals("2026-12-10 16:00", ProfileTest.text(detail, R.id.dateTxt));
		assertEquals("今天学会了跳绳", ProfileTest.text(detail, R.id.contentTxt));
		ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.cameraLiner);
		assertEquals(2, pictures.getChildCount());
		// Tapping the second picture (index 1) must hand the viewer count 1 together with the
		// whole list of two, so the viewer opens at the picture that was tapped.
		pictures.getChildAt(1).findViewById(R.id.picture).performClick();
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("count", -1));
		assertEquals(2, ((ArrayList<?>) viewer.getSerializableExtra("photoList")).size());
	}

	@Test
	public void sendsACommentAndReportsTheChange() throws Exception {
		BJDTDetailActivity detail = open();
		// The result intent says CANCEL before anything is sent, so a caller that gets control
		// back without a comment sees no change.
		assertEquals("CANCEL", shadowOf(detail).getResultIntent().getStringExtra("result"));
		((EditText) detail.findViewById(R.id.plEdit)).setText("真棒");
		detail.findViewById(R.id.submitTxt).performClick();
		// The comment request runs off the main thread; polling for the success toast makes sure
		// the request and the result below are already recorded.
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		SchoolServer.Request sent = server.requests("A_PT_QZT_Bjdt_REP").get(0);
		assertEquals("m77", sent.params.get("msgid"));
		assertEquals("真棒", sent.params.get("content"));
		// The userid parameter is sent DES-encoded; decoding it with the key shown must give the
		// signed-in user's id.
		assertEquals("S1001", DES.decodeValue("CHANGEME", sent.params.get("userid")));
		assertEquals(101, shadowOf(detail).getResultCode());
		assertEquals("OK", shadowOf(detail).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		BJDTDetailActivity detail = open();
		detail.findViewById(R.id.submitTxt).performClick();
		// Idling the main looper runs any work the click posted, so an empty request list really
		// means nothing was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("A_PT_QZT_Bjdt_REP").isEmpty());
		assertEquals("CANCEL", shadowOf(detail).getResultIntent().getStringExtra("result"));
	}
}
