/*
 * Tests the settings screen's version check, package download and logout, and the app-detail
 * screen's download of an app that is not installed. Each test signs in and uses a server started
 * from the "personal" data set. answerYes waits until the latest dialog shows a given message and
 * presses its positive button. The tests then read the recorded requests, toasts, files and
 * started activities to see what the app did.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.alvalor.eschool.mobile.R;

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

/** The settings' version check and download, logging out, and downloading an app that is not installed (AppDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class VersionTest extends ServerTest {

	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		ProfileTest.signIn();
		server = startServer("personal");
	}

	/** Waits for the dialog that shows message, and answers it with its positive button. */
	private static void answerYes(final String message) throws Exception {
		// Only the latest alert dialog is checked, so the condition holds only once a showing
		// dialog carries exactly this message.
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && shadowOf(d).getMessage() != null
					&& message.equals(shadowOf(d).getMessage().toString());
		});
		// Pressing the positive button and then idling the looper runs what the button posted
		// before the caller reads the result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void findsANewVersionDownloadsItAndRefusesAPackageNotSignedLikeTheApp() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.uploadLayout).performClick();
		answerYes("检测到新版本，点击下载");
		waitFor(() -> "下载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		// The package request is recorded under its file name. Only one version request comes
		// before the download.
		SchoolServer.Request download = server.requests("eschool.apk").get(0);
		assertEquals("download.school.example", download.host);
		assertEquals("/apk/eschool.apk", download.path);
		assertEquals(1, server.requests("T_GET_VERSION").size());
		// the file is not a package signed like this app: it is deleted and not installed
		assertFalse(new File(Environment.getExternalStorageDirectory(), "eschool/eschool.apk").exists());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void saysTheAppIsUpToDateWhenTheServerHasNoNewerVersion() throws Exception {
		// Swaps the default server for the "personal/latest" data set, whose version answer is not
		// newer, so no package is fetched.
		server.stop();
		server = startServer("personal/latest");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.uploadLayout).performClick();
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.requests("eschool.apk").isEmpty());
	}

	@Test
	public void logsOut() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A password is stored first so that logging out can be seen replacing it with an empty
		// string, which differs from the null default.
		settings.getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE).edit().putString("userpwd", "secret").commit();
		settings.findViewById(R.id.exitLayout).performClick();
		answerYes("是否注销？");
		assertEquals("", settings.getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE).getString("userpwd", null));
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void appDetailDownloadsAnAppThatIsNotInstalled() throws Exception {
		// The appName extra picks the app. Checking enterButton moves the pager to page 2, as
		// asserted below.
		Intent intent = new Intent().putExtra("appName", "zxyq");
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		((RadioButton) detail.findViewById(R.id.enterButton)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
		assertEquals(2, pager.getCurrentItem());
		ImageButton enter = null;
		// The enter button is the first child of the pager page that has an ImageButton there; if
		// several pages do, the last one found is kept.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof ImageButton) {
				enter = (ImageButton) ((ViewGroup) page).getChildAt(0);
			}
		}
		// the self-study app is not installed: starting it fails
		shadowOf(detail.getApplication()).checkActivities(true);
		enter.performClick();
		shadowOf(detail.getApplication()).checkActivities(false);
		answerYes("检测到您手机尚未安装该应用，请先下载应用");
		// The install intent is started only after the download, so the wait looks for an
		// ACTION_VIEW start. Peeking leaves it queued for the get that follows.
		waitFor(() -> {
			Intent next = shadowOf(detail).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// the package is kept in the app's own storage and handed over with a read grant only
		assertEquals("content://com.alvalor.eschool.mobile.fileprovider/apk/self_study.apk", install.getData().toString());
		assertTrue(new File(detail.getFilesDir(), "apk/self_study.apk").exists());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The package info request carries flag "0", and the package itself is fetched from
		// /apk/self_study.apk before being stored under the files directory.
		assertEquals("0", server.requests("T_GET_APK").get(0).params.get("flag"));
		assertEquals("/apk/self_study.apk", server.requests("self_study.apk").get(0).path);
	}
}
