/*
 * Drives the album upload screen and its photo picker under Robolectric, with a content provider
 * registered under the "media" authority that MediaStore uses, answering the picker's folder and
 * photo queries from image files under src/test/resources. Each test signs in, registers that
 * provider and starts a server from the "photos" data set in setUp. The helpers pickerIntent,
 * openFolder and tap build the picker, open its first folder and tap a grid cell's icon. The tests
 * cover a two-photo pick carried back to the upload screen and sent in one request, a camera photo
 * surviving recreation, the picker's limit, the open folder surviving recreation, and refusing an
 * empty upload.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Picking photos from the phone's media store (one folder, three photos) and uploading them to an album. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotosTest extends ServerTest {

	/**
	 * Resolves the name against the working directory into an absolute path, so each _data value
	 * points at a file that exists on disk.
	 */
	static String path(String name) {
		return new File("src/test/resources/server/photos/photos/" + name).getAbsolutePath();
	}

	/** The phone's media store: one folder "Camera" with p1, p2, p3. */
	public static class Media extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Chooses the answer by the selection text. A selection starting with "1=1" gets the
		 * folder list: one row for bucket b1, named "Camera", counting 3 photos, with p1 as its
		 * first image. Any other selection is taken as a photo query for the bucket in args[0]:
		 * "b1" gets p1, p2 and p3, and any other bucket gets an empty cursor with the same
		 * columns.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (selection.startsWith("1=1")) {
				MatrixCursor folders = new MatrixCursor(new String[] { "bucket_id", "bucket_display_name", "photo_count", "_data" });
				folders.addRow(new Object[] { "b1", "Camera", "3", path("p1.jpg") });
				return folders;
			}
			MatrixCursor photos = new MatrixCursor(new String[] { "_data", "orientation", "date_modified" });
			if ("b1".equals(args[0])) {
				for (String name : new String[] { "p1.jpg", "p2.jpg", "p3.jpg" }) {
					// Orientation and date_modified are 0 for every row, so each photo is listed
					// unrotated.
					photos.addRow(new Object[] { path(name), 0, 0 });
				}
			}
			return photos;
		}

		/**
		 * Type lookups and writes do nothing here: getType and insert return null, and delete and
		 * update report 0 rows changed.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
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

	/**
	 * Set in setUp; the tests read the requests it recorded, looked up by operation name.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		AlbumTest.signIn();
		// Registered before any activity is built, so the picker's queries reach Media.
		Robolectric.setupContentProvider(Media.class, "media");
		server = startServer("photos");
	}

	/**
	 * The "count" extra tells the picker how many photos are already chosen. The limit test passes
	 * 4 and then finds only one more photo allowed, that is five minus this count.
	 */
	private static Intent pickerIntent(int alreadyChosen) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhotoFolderAndChooserActivity.class);
		intent.putExtra("count", alreadyChosen);
		return intent;
	}

	/** Opens the picker's first folder and answers the photo grid. */
	private static GridView openFolder(FragmentActivity picker) {
		// Position 1 holds the first folder, as the first test checks with getItemAtPosition(1),
		// so that is the row clicked.
		ListView folders = ((PullToRefreshListView) picker.findViewById(R.id.photofolder_list)).getRefreshableView();
		folders.performItemClick(null, 1, 0);
		// Runs the main looper's posted work, so the chooser fragment tagged "second" exists
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment chooser = picker.getSupportFragmentManager().findFragmentByTag("second");
		return ((PullToRefreshGridView) chooser.getView().findViewById(R.id.ptr_gridview)).getRefreshableView();
	}

	private static void tap(GridView grid, int position) {
		// The adapter builds a fresh cell with no convertView and its icon is clicked. The clicks
		// still change the picker's count, as the choose_count checks show.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.icon).performClick();
	}

	@Test
	public void twoPhotosPickedFromTheMediaStoreAreUploadedToTheAlbum() throws Exception {
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UploadImgActivity.class);
		open.putExtra("albumid", "alb1");
		Activity upload = Robolectric.buildActivity(UploadImgActivity.class, open).setup().get();
		upload.findViewById(R.id.leftAddImageButton).performClick();
		// Item 1 of the add-image dialog leads to the picker; item 0 starts the camera in the
		// second test.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(upload).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), pick.getComponent().getClassName());

		final FragmentActivity picker = Robolectric.buildActivity(PhotoFolderAndChooserActivity.class, pick).setup().get();
		ListView folders = ((PullToRefreshListView) picker.findViewById(R.id.photofolder_list)).getRefreshableView();
		assertEquals("Camera", ((com.king.simplephotochoose.bean.PhotoFolder_ViaMediaProvider) folders.getItemAtPosition(1)).bucketName);
		GridView grid = openFolder(picker);
		View page = (View) picker.findViewById(R.id.ptr_gridview).getParent();
		assertTrue(page.isClickable());
		assertTrue(page.getBackground() instanceof ColorDrawable && page.getBackground().getOpacity() == PixelFormat.OPAQUE);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping cells 0 and 2 picks p1 and p3, so the count shows "2".
		tap(grid, 0);
		tap(grid, 2);
		assertEquals("2", ((TextView) picker.findViewById(R.id.choose_count)).getText().toString());
		picker.findViewById(R.id.choose_ok).performClick();
		// After OK the picker finishes by itself, and its result carries the chosen paths under
		// "addList".
		waitFor(() -> picker.isFinishing());
		Intent picked = shadowOf(picker).getResultIntent();
		ArrayList<String> list = picked.getStringArrayListExtra("addList");
		assertEquals(2, list.size());

		// The picker's result is handed to the upload screen as if it came back from the started
		// activity, which fills the upload grid with both paths.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals(2, ((GridView) upload.findViewById(R.id.gridview)).getAdapter().getCount());
		upload.findViewById(R.id.newmessageButton).performClick();
		// The upload must carry the album id from the opening intent and both files in the one
		// recorded request.
		waitFor(() -> !server.requests("B_PT_photo_album_detail_FB").isEmpty());
		SchoolServer.Request sent = server.requests("B_PT_photo_album_detail_FB").get(0);
		assertEquals("alb1", sent.params.get("albumid"));
		assertEquals(2, sent.files.size());
		waitFor(() -> upload.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
	}

	@Test
	public void aCameraPhotoIsKeptWhenTheScreenIsRecreatedWhileTheCameraIsOpen() throws Exception {
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UploadImgActivity.class);
		open.putExtra("albumid", "alb1");
		ActivityController<UploadImgActivity> controller = Robolectric.buildActivity(UploadImgActivity.class, open).setup();
		controller.get().findViewById(R.id.leftAddImageButton).performClick();
		// Item 0 of the same dialog starts the camera instead of the picker.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent camera = shadowOf(controller.get()).getNextStartedActivity();
		String photo = Attachments.takePhoto(camera);
		// The screen is rebuilt while the camera is open, and the result then arrives with no data
		// intent. The grid can only show the photo if the screen kept the photo's location across
		// the rebuild.
		Activity upload = controller.recreate().get();
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		GridView grid = (GridView) upload.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(new File((String) grid.getAdapter().getItem(0)).isFile());
		assertEquals(photo, new File((String) grid.getAdapter().getItem(0)).getName());
	}

	@Test
	public void thePickerStopsAtFivePhotosLessThoseAlreadyChosenAndUntapsAPhoto() throws Exception {
		// With 4 photos already chosen, only one more may be picked. The second tap is refused
		// with a toast and leaves the count at 1, and tapping cell 0 again unpicks it and hides
		// the count bar.
		FragmentActivity picker = Robolectric.buildActivity(PhotoFolderAndChooserActivity.class, pickerIntent(4)).setup().get();
		assertEquals(View.GONE, picker.findViewById(R.id.choose_layout).getVisibility());
		GridView grid = openFolder(picker);
		tap(grid, 0);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.choose_layout).getVisibility());
		tap(grid, 1);
		assertEquals("最多选取1张", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) picker.findViewById(R.id.choose_count)).getText().toString());
		tap(grid, 0);
		assertEquals(View.GONE, picker.findViewById(R.id.choose_layout).getVisibility());
	}

	@Test
	public void anOpenFolderIsShownAgainWhenThePickerIsRecreated() throws Exception {
		ActivityController<PhotoFolderAndChooserActivity> controller = Robolectric
				.buildActivity(PhotoFolderAndChooserActivity.class, pickerIntent(0)).setup();
		openFolder(controller.get());
		// Recreation after the folder was opened must restore the "second" fragment with the three
		// photos of bucket b1.
		FragmentActivity picker = controller.recreate().get();
		Fragment chooser = picker.getSupportFragmentManager().findFragmentByTag("second");
		assertEquals(3, ((PullToRefreshGridView) chooser.getView().findViewById(R.id.ptr_gridview)).getRefreshableView()
				.getAdapter().getCount());
	}

	@Test
	public void uploadingWithNoPhotoIsRefusedBeforeAnyRequest() throws Exception {
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UploadImgActivity.class);
		open.putExtra("albumid", "alb1");
		Activity upload = Robolectric.buildActivity(UploadImgActivity.class, open).setup().get();
		upload.findViewById(R.id.newmessageButton).performClick();
		assertEquals("请选择要上传的图片！", ShadowToast.getTextOfLatestToast());
		// The toast comes at once; idling the looper before the check lets any request posted to
		// the main thread start, so the empty request list means none was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("B_PT_photo_album_detail_FB").isEmpty());
	}
}
