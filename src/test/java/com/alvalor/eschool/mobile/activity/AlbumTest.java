/*
 * Drives the album screens under Robolectric against a SchoolServer started with the photos data.
 * setUp signs in first and then starts the server, so every activity built in a test reads the
 * session and sends to that server. openAlbum builds the detail screen for album alb1 and waits
 * for its two day rows. albums, photo and tapMenuItem reach into the views the tests tap. Results
 * between screens are delivered by hand with receiveResult, and the server's recorded requests are
 * checked after each step.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.MyGallery;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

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

/** Class albums: the album list, an album's photos by day, opening a photo, moving one, new album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends ServerTest {

	/** The signed-in parent, as login leaves it. */
	static void signIn() {
		// These values reach the requests: the user name set here is what the album list sends,
		// encoded, as userid.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setStuName("王小明");
		app.setSchName("阳光小学");
		app.setSchId("3");
		app.setAreaId("42");
		app.setClassId("class5");
		app.setClassName("一年级五班");
		app.setMobtype("LT");
		app.setUserImagePath("");
	}

	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		// The session is filled before the server starts and before any activity is built, so the
		// setup of every screen already sees it.
		signIn();
		server = startServer("photos");
	}

	private static GridView albums(Activity activity) {
		return ((PullToRefreshGridView) activity.findViewById(R.id.body_list)).getRefreshableView();
	}

	/**
	 * A private album (ispublic 0) with id alb1, passed as the serializable mg extra. The wait for
	 * 2 day rows means its detail has loaded.
	 */
	private Activity openAlbum() throws Exception {
		MyGallery mg = new MyGallery();
		mg.setId("alb1");
		mg.setAlbumtitle("春游");
		mg.setIspublic("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryDetailActivity.class);
		intent.putExtra("mg", mg);
		final Activity album = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
		waitFor(() -> ((ListView) album.findViewById(R.id.date_list)).getAdapter().getCount() == 2);
		return album;
	}

	/** Opens the album's menu (its title bar's button) and taps the item of that id. */
	private static void tapMenuItem(Activity album, int item) {
		// The menu is the latest AlertDialog; its items are found through the dialog window's
		// decor view, since they are not views of the activity.
		album.findViewById(R.id.newmessageButton).performClick();
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		menu.getWindow().getDecorView().findViewById(item).performClick();
	}

	/** The index-th photo of a day row of the album's list (pic_layout holds one gallery_detail_pic each). */
	private static View photo(Activity album, int row, int index) {
		// Each day row is built with getView, with the list itself as parent; the child at index
		// in its pic_layout gives one photo's image view.
		ListView days = (ListView) album.findViewById(R.id.date_list);
		ViewGroup pics = (ViewGroup) days.getAdapter().getView(row, null, days).findViewById(R.id.pic_layout);
		return pics.getChildAt(index).findViewById(R.id.image);
	}

	@Test
	public void myAlbumsListTheAlbumsAndATapOpensTheAlbumWhosePhotoOpensInTheViewer() throws Exception {
		final Activity my = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
		waitFor(() -> albums(my).getAdapter().getCount() == 2);
		SchoolServer.Request list = server.requests("B_T_Get_photo_album_List").get(0);
		// userid travels DES-encoded, so it is decoded with the same key before comparing; pages
		// hold 21 albums, and the first request asks for page 1.
		assertEquals("S1001", DES.decodeValue("CHANGEME", list.params.get("userid")));
		assertEquals("21", list.params.get("PageSize"));
		assertEquals("1", list.params.get("CurrentPage"));
		View first = albums(my).getAdapter().getView(0, null, albums(my));
		assertEquals("春游", ((TextView) first.findViewById(R.id.gallery_title)).getText().toString());

		// The tapped tile opens the album with the MyGallery object itself as extra, checked by
		// its id.
		albums(my).performItemClick(first, 0, 0);
		Intent open = shadowOf(my).getNextStartedActivity();
		assertEquals(GalleryDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("alb1", ((MyGallery) open.getSerializableExtra("mg")).getId());

		final Activity album = Robolectric.buildActivity(GalleryDetailActivity.class, open).setup().get();
		waitFor(() -> ((ListView) album.findViewById(R.id.date_list)).getAdapter().getCount() == 2);
		assertEquals("春游", ((TextView) album.findViewById(R.id.title)).getText().toString());
		assertEquals("alb1", server.requests("B_T_Get_photo_album_detail_List").get(0).params.get("albumid"));

		// The viewer gets every photo of the album, not only the day's. The first photo of row 1
		// is index 2 because row 0 holds two photos, so of 3 photos the one at index 2 is shown.
		photo(album, 1, 0).performClick();
		Intent viewer = shadowOf(album).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<Photo> photos = (ArrayList<Photo>) viewer.getSerializableExtra("photoList");
		assertEquals(3, photos.size());
		assertEquals(2, viewer.getIntExtra("count", -1));
		assertEquals("http://img.school.example/photos/p3.jpg", photos.get(2).getLshowimg());
	}

	@Test
	public void movingAPhotoSendsItToAnotherAlbumAndTheAlbumReloads() throws Exception {
		Activity album = openAlbum();
		// A long press on the second photo of the first day selects it and turns on the manage
		// bar, and the title counts the selected photos.
		photo(album, 0, 1).performLongClick();
		assertEquals("已选择1张", ((TextView) album.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, album.findViewById(R.id.manage_layout).getVisibility());

		album.findViewById(R.id.move_image).performClick();
		Intent moveIntent = shadowOf(album).getNextStartedActivity();
		assertEquals(MoveToAblumActivity.class.getName(), moveIntent.getComponent().getClassName());
		assertEquals("p2", moveIntent.getStringExtra("msgId"));

		final Activity move = Robolectric.buildActivity(MoveToAblumActivity.class, moveIntent).setup().get();
		waitFor(() -> albums(move).getAdapter().getCount() == 1);
		// the album the photo is in is not offered
		assertEquals("alb2", ((MyGallery) albums(move).getAdapter().getItem(0)).getId());
		albums(move).performItemClick(null, 0, 0);
		waitFor(() -> move.isFinishing());
		SchoolServer.Request transfer = server.requests("B_PT_photo_album_detail_Transfer").get(0);
		assertEquals("alb2", transfer.params.get("albumid"));
		assertEquals("p2", transfer.params.get("msgid"));
		assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());

		// Answering the album with RESULT_OK makes it request its detail list a second time and
		// leave selection mode, with its title back to the plain one.
		shadowOf(album).receiveResult(moveIntent, Activity.RESULT_OK, null);
		waitFor(() -> server.requests("B_T_Get_photo_album_detail_List").size() == 2);
		assertEquals("选择图片", ((TextView) album.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void withNoPhotoSelectedTheManageBarMovesNothing() throws Exception {
		Activity album = openAlbum();
		// This menu item turns the manage bar on without selecting anything; moving then starts no
		// activity, so getNextStartedActivity gives null.
		tapMenuItem(album, R.id.btn_pick_photo);
		assertEquals(View.VISIBLE, album.findViewById(R.id.manage_layout).getVisibility());
		album.findViewById(R.id.move_image).performClick();
		assertNull(shadowOf(album).getNextStartedActivity());
	}

	@Test
	public void aNewAlbumNeedsANameAndIsSentWithIt() throws Exception {
		final Activity create = Robolectric.buildActivity(NewGalleryActivity.class).setup().get();
		// With the name empty, tapping send only shows a toast and sends no request.
		create.findViewById(R.id.newmessageButton).performClick();
		assertEquals("请输入相册名称！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("B_PT_photo_album_Title").isEmpty());

		((EditText) create.findViewById(R.id.name_edit)).setText(" 毕业照 ");
		create.findViewById(R.id.newmessageButton).performClick();
		waitFor(() -> create.isFinishing());
		assertEquals("毕业照", server.requests("B_PT_photo_album_Title").get(0).params.get("albumtitle"));
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
	}

	@Test
	public void renamingAPrivateAlbumKeepsItPrivate() throws Exception {
		Activity album = openAlbum();
		// This menu item starts the rename form for the open album; the renamed album keeps
		// ispublic 0 from the album it was opened with.
		tapMenuItem(album, R.id.btn_take_photo);
		Activity rename = Robolectric.buildActivity(NewGalleryActivity.class, shadowOf(album).getNextStartedActivity())
				.setup().get();
		((EditText) rename.findViewById(R.id.name_edit)).setText("秋游");
		rename.findViewById(R.id.newmessageButton).performClick();
		waitFor(() -> !server.requests("B_PT_photo_album_Title_Edit").isEmpty());
		assertEquals("秋游", server.requests("B_PT_photo_album_Title_Edit").get(0).params.get("albumtitle"));
		assertEquals("0", server.requests("B_PT_photo_album_Title_Edit").get(0).params.get("ispublic"));
	}
}
