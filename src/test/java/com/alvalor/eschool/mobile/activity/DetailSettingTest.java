/*
 * Covers DetailSettingActivity against the "personal" data after ProfileTest's sign-in. The header
 * shows name, school and class straight away, while the new-version label and the new-message mark
 * come from asynchronous checks and are waited for. opensItsScreens pairs each row id with the
 * activity it must start, index by index, and the about-us row opens a dialog showing the version.
 * A manual version check raises an alert, and its positive button starts the download, seen as a
 * request for eschool.apk.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.alvalor.eschool.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;
import server.ServerTest;

/**
 * The settings hub (DetailSettingActivity): my summary, the new-version
 * label and the new-message mark, and the screens it opens. Kept off the test build (pom.xml
 * testExcludes) until DetailSettingActivity is in: it waits on MyCollection1Activity (forum) and
 * WoDeDongTaiActivity (class space).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailSettingTest extends ServerTest {

	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		ProfileTest.signIn();
		server = startServer("personal");
	}

	@Test
	public void showsMySummaryANewVersionAndANewMessage() throws Exception {
		final DetailSettingActivity settings = Robolectric.buildActivity(DetailSettingActivity.class).setup().get();
		assertEquals("王小明", ProfileTest.text(settings, R.id.user_name_txt));
		assertEquals("阳光小学", ProfileTest.text(settings, R.id.user_school_txt));
		assertEquals("一年级五班", ProfileTest.text(settings, R.id.user_class_txt));
		// The version label and the message mark are filled by separate background requests, so
		// each one is polled for on its own.
		waitFor(() -> "有新版本".equals(ProfileTest.text(settings, R.id.has_new_version_txt)));
		waitFor(() -> settings.findViewById(R.id.ivRemind).getVisibility() == View.VISIBLE);
		// Unlike other requests in these tests, this one carries the user id as plain text under
		// Username.
		assertEquals("S1001", server.requests("fmpd_dynamic_warn").get(0).params.get("Username"));
	}

	@Test
	public void opensItsScreens() throws Exception {
		DetailSettingActivity settings = Robolectric.buildActivity(DetailSettingActivity.class).setup().get();
		// rows and screens must stay aligned: a row added here needs its activity at the same
		// index in screens.
		int[] rows = { R.id.about_me_relative, R.id.alter_user, R.id.alter_password, R.id.my_photo,
				R.id.question_feedback, R.id.scan_two_dimension, R.id.my_collection, R.id.my_trends };
		Class<?>[] screens = { AboutMeActivity.class, AlterUserActivity.class, AlterPasswordActivity.class,
				MyPhotoActivity.class, NewIdeaActivity.class, ScanTwoDimensionActivity.class,
				MyCollection1Activity.class, WoDeDongTaiActivity.class };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// start caused by its own click.
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
		settings.findViewById(R.id.about_us_relative).performClick();
		// About-us opens a dialog rather than an activity, so the version is read from the latest
		// dialog's view.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.version));
		assertEquals("版本：1.0", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void aManualCheckOffersTheNewVersion() throws Exception {
		DetailSettingActivity settings = Robolectric.buildActivity(DetailSettingActivity.class).setup().get();
		settings.findViewById(R.id.version_update_relative).performClick();
		// The latest alert may be an earlier or unfinished one, so its shown state and message are
		// checked before the text is compared.
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && shadowOf(d).getMessage() != null
					&& "检测到新版本，点击下载".equals(shadowOf(d).getMessage().toString());
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the button's click handler; the download request itself is then waited for,
		// since it runs in the background.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> server.requests("eschool.apk").size() == 1);
	}
}
