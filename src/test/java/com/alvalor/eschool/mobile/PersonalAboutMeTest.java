/*
 * Drives the about-me screen under Robolectric against a stub school server that is started for
 * each test. One test checks the signed-in profile fields, then the camera-then-crop avatar flow
 * that ends in an upload. The other checks the switch to the other tab. setUp signs in before the
 * server starts, and each test then builds its own activity.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.PersonalCenterActivity;
import com.alvalor.eschool.mobile.activity.ProfileTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/**
 * The personal centre's "about me" tab (com.alvalor.eschool.mobile.AboutMeActivity): my name,
 * school and class, a new avatar from the camera, the other tab. Kept off the test build (pom.xml
 * testExcludes) until the screen is in: it waits on PersonalCenterActivity (forum).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalAboutMeTest extends ServerTest {

	/**
	 * Stub server started in setUp from the "personal" fixture; tests read the requests it
	 * recorded, looked up by operation name.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		// Fills the application session before any activity in the test is created.
		ProfileTest.signIn();
		server = startServer("personal");
	}

	/**
	 * Casts the view with that id to TextView, so a missing id or a non-text view fails with an
	 * exception rather than an assertion.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMeAndTakesANewAvatar() throws Exception {
		AboutMeActivity me = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
		assertEquals("王小明", text(me, R.id.nameTXT));
		assertEquals("阳光小学", text(me, R.id.schTXT));
		assertEquals("一年级五班", text(me, R.id.classNameTXT));
		// Waits until exactly one avatar fetch has been recorded after setup.
		waitFor(() -> server.requests("T_USER_USERIMG").size() == 1);

		me.findViewById(R.id.cameraButton).performClick();
		// The camera button opens a chooser dialog; item 0 must be the option that starts an
		// image-capture intent.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent camera = shadowOf(me).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The URI the camera was told to write to; its file name is later compared with the
		// uploaded file.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The result data is null, as it is for a capture given EXTRA_OUTPUT, so the screen has to
		// go on from the saved URI and not from the returned intent.
		shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(me).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK, null);

		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
		// The upload names the captured file under the form field "file".
		assertEquals(new File(photo.getPath()).getName(), server.requests("PT_USER_SHOWIMG").get(0).files.get("file"));
		assertEquals(AboutMeActivity.MY_RESULT_OK, shadowOf(me).getResultCode());
		assertEquals("OK", shadowOf(me).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void theOtherTabOpensMyDynamics() {
		AboutMeActivity me = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
		assertTrue(me.findViewById(R.id.grzx_gyw_button).isSelected());
		me.findViewById(R.id.grzx_wddt_button).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		assertTrue(me.isFinishing());
	}
}
