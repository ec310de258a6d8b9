/*
 * Tests the profile screen, AboutMeActivity, against the "personal" server fixture. It covers what
 * the screen shows, editing the introduction, and replacing the avatar. signIn fills the
 * application with a parent's login state before the server starts. open() builds the screen and
 * waits for the introduction to arrive. The avatar tests step through the screen's chain of
 * activities with Robolectric's started-intent and receiveResult calls: camera or gallery, then
 * the cropper, then the upload. The Pictures provider answers the gallery's lookup of a picked
 * picture's file path.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** My profile (AboutMeActivity): what it shows, editing the introduction, a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

	/** The signed-in parent, as login leaves it. */
	public static MyApplication signIn() {
		// Public and static, and returns the application it filled. The user image path starts
		// empty, so a later non-empty value can only come from the avatar request.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setCurrentPassword("123456");
		app.setMobile("13800000000");
		app.setStuName("王小明");
		app.setSchName("阳光小学");
		app.setSchId("3");
		app.setAreaId("42");
		app.setClassId("class5");
		app.setClassName("一年级五班");
		app.setMobtype("LT");
		app.setUserImagePath("");
		return app;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The phone's pictures: every one is the photo DCIM/bug.png of the phone's storage. */
	public static class Pictures extends ContentProvider {
		static String path() {
			return new File(Environment.getExternalStorageDirectory(), "DCIM/bug.png").getAbsolutePath();
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The only column is MediaStore.Images.Media.DATA, the column a caller reads a
			// picture's file path from.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private SchoolServer server;
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		app = signIn();
		server = startServer("personal");
	}

	private AboutMeActivity open() throws Exception {
		final AboutMeActivity me = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
		// The introduction text comes from the server, so its arrival marks the profile as loaded.
		waitFor(() -> text(me, R.id.user_content_txt).equals("我喜欢画画和唱歌"));
		return me;
	}

	@Test
	public void showsMyProfileWithMyAvatarAndIntroduction() throws Exception {
		AboutMeActivity me = open();
		assertEquals("王小明", text(me, R.id.user_name_txt));
		assertEquals("阳光小学", text(me, R.id.user_school_txt));
		assertEquals("一年级五班", text(me, R.id.user_class_txt));
		// The avatar request sends the user id DES-encoded.
		assertEquals("S1001", DES.decodeValue("CHANGEME", server.requests("T_USER_USERIMG").get(0).params.get("userid")));
		// The avatar address returned by the server is stored on the application, replacing the
		// empty path set by signIn.
		assertEquals("http://img.school.example/face/S1001.png", app.getUserImagePath());
	}

	@Test
	public void showsTheIntroductionOfAUserWithoutAnAvatar() throws Exception {
		// Replaces the server with the noavatar fixture. The test passes once open() sees the
		// introduction, so a missing avatar must not keep the introduction from showing.
		server.stop();
		startServer("personal/noavatar");
		open();
	}

	@Test
	public void editsTheIntroduction() throws Exception {
		AboutMeActivity me = open();
		final TextView edit = (TextView) me.findViewById(R.id.edit_str);
		EditText intro = (EditText) me.findViewById(R.id.user_content_txt);
		// The introduction is read-only until the edit button, which then reads 完成 ("done"), is
		// tapped.
		assertFalse(intro.isEnabled());
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		assertTrue(intro.isEnabled());
		intro.setText("  我喜欢踢足球 ");
		edit.performClick();
		waitFor(() -> "编辑".equals(edit.getText().toString()));
		// The sent remark is trimmed of the spaces typed around it.
		assertEquals("我喜欢踢足球", server.requests("PT_USER_INFO_REMARK").get(0).params.get("remark"));
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertFalse(intro.isEnabled());
	}

	@Test
	public void anEmptyIntroductionIsNotSent() throws Exception {
		AboutMeActivity me = open();
		TextView edit = (TextView) me.findViewById(R.id.edit_str);
		edit.performClick();
		((EditText) me.findViewById(R.id.user_content_txt)).setText("   ");
		edit.performClick();
		// Runs any queued main-thread work, so a request posted by the tap would have started
		// before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("介绍内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("完成", edit.getText().toString());
		assertTrue(me.findViewById(R.id.user_content_txt).isEnabled());
		assertTrue(server.requests("PT_USER_INFO_REMARK").isEmpty());
	}

	@Test
	public void takesAPhotoCropsItAndUploadsItAsMyAvatar() throws Exception {
		AboutMeActivity me = open();
		me.findViewById(R.id.user_face_image).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.btn_take_photo).performClick();

		Intent camera = shadowOf(me).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The null result data matches a camera that wrote straight to its EXTRA_OUTPUT Uri.
		shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);

		Intent crop = shadowOf(me).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// the app's content address, which the cropper may read and write over
		assertEquals("content", photo.getScheme());
		assertEquals(photo, crop.getData());
		// Masks the flags down to the two grant bits, so other flags on the intent don't affect
		// the check.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, crop.getFlags()
				& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		assertEquals(75, crop.getIntExtra("outputX", 0));
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK, null);

		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
		SchoolServer.Request upload = server.requests("PT_USER_SHOWIMG").get(0);
		// The upload carries the file behind the photo's Uri, compared by file name only.
		assertEquals(new File(photo.getPath()).getName(), upload.files.get("file"));
		assertEquals("S1001", DES.decodeValue("CHANGEME", upload.params.get("userid")));
		// the avatar is fetched again after the upload
		waitFor(() -> server.requests("T_USER_USERIMG").size() == 2);
	}

	@Test
	public void picksAPictureFromTheGalleryAndCropsIt() throws Exception {
		Robolectric.setupContentProvider(Pictures.class, "media");
		AboutMeActivity me = open();
		me.findViewById(R.id.user_face_image).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(me).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(me).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// the picked picture's file is what the cropper gets, at the app's content address of it
		Intent crop = shadowOf(me).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals("content://com.alvalor.eschool.mobile.fileprovider/external/DCIM/bug.png", crop.getData().toString());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK, null);
		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
		// What is uploaded is the cropper's output file, not the picked picture.
		assertEquals(new File(out.getPath()).getName(), server.requests("PT_USER_SHOWIMG").get(0).files.get("file"));
	}
}
