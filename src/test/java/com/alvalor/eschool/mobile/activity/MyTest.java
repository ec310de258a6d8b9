/*
 * Checks the personal page MyActivity in Robolectric against the "personal" answers: the dynamics
 * list and its hand-off to the detail screen, deletion by long press, the photo grid, and a
 * refused send in SendPhotoActivity that keeps its text. setUp signs in through ProfileTest and
 * keeps the started server in a field. Tests that need other answers stop that server and start
 * "personal/nopictures" or "personal/refused". open builds the page and waits until its list holds
 * the two dynamics the server returns.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;

import java.io.File;
import java.util.ArrayList;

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
 * My page (MyActivity): my dynamics, opening and deleting one, my photos. Kept off the test build
 * (pom.xml testExcludes) until MyActivity is in: it waits on BJKJListAdapter1 and
 * NewDynamicActivity (class space).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTest extends ServerTest {

	/**
	 * Hides the inherited field; it holds the server started in setUp.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		ProfileTest.signIn();
		server = startServer("personal");
	}

	/**
	 * The list fills asynchronously, so the helper blocks until the adapter holds two rows before
	 * returning the page.
	 */
	private MyActivity open() throws Exception {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		final ListView list = (ListView) my.findViewById(R.id.content);
		waitFor(() -> list.getAdapter().getCount() == 2);
		return my;
	}

	@Test
	public void listsMyDynamicsAndOpensOne() throws Exception {
		MyActivity my = open();
		assertEquals("王小明", ProfileTest.text(my, R.id.teanameText));
		assertEquals("班级：一年级五班", ProfileTest.text(my, R.id.cla));
		// Dynamics are requested 20 per page.
		assertEquals("20", server.requests("T_THEME_DYN_BYGUID").get(0).params.get("PageSize"));
		ListView list = (ListView) my.findViewById(R.id.content);
		// performItemClick with a null view runs the item listener at position 0; the intent it
		// starts carries the first dynamic's message id, text and photos.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(my).getNextStartedActivity();
		assertEquals(BJDTDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("m77", detail.getStringExtra("msgid"));
		assertEquals("今天学会了跳绳", detail.getStringExtra("content"));
		@SuppressWarnings("unchecked")
		ArrayList<Photo> photos = (ArrayList<Photo>) detail.getSerializableExtra("photoList");
		assertEquals(1, photos.size());
		assertEquals("http://img.school.example/d1.jpg", photos.get(0).getLshowimg());
		// a comment was sent on the detail screen: the list is loaded again
		shadowOf(my).receiveResult(detail, 101, new Intent().putExtra("result", "OK"));
		waitFor(() -> server.requests("T_THEME_DYN_BYGUID").size() == 2);
	}

	@Test
	public void listsADynamicWithoutPictures() throws Exception {
		// Stops the server from setUp so that the "personal/nopictures" answers can be served; the
		// page must still list the single dynamic.
		stopServer();
		startServer("personal/nopictures");
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		final ListView list = (ListView) my.findViewById(R.id.content);
		waitFor(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void deletesADynamic() throws Exception {
		MyActivity my = open();
		ListView list = (ListView) my.findViewById(R.id.content);
		// Calls the long-click listener directly with position 1, the second dynamic; the confirm
		// dialog's positive button then sends the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click's work; the success toast and the reload, seen as a second list
		// request, come only after the server answers.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("m78", server.requests("PT_DELETE_THEME_DYN").get(0).params.get("msgid"));
		waitFor(() -> server.requests("T_THEME_DYN_BYGUID").size() == 2);
	}

	@Test
	public void showsMyPhotosAndOpensOne() throws Exception {
		MyActivity my = open();
		((RadioButton) my.findViewById(R.id.photoButton)).setChecked(true);
		final GridView grid = (GridView) my.findViewById(R.id.gridView);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.bodyLinearLayout).getVisibility());
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(my).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		// count is the tapped photo's index, 0 here.
		assertEquals(0, viewer.getIntExtra("count", -1));
	}

	@Test
	public void aRefusedPhotoKeepsItsWordsForTheNextTry() throws Exception {
		stopServer();
		startServer("personal/refused");
		// The image path points at a picture file among the test resources.
		Intent picked = new Intent().putExtra("imagePath", new File("src/test/resources/server/personal/bug.png").getAbsolutePath());
		SendPhotoActivity send = Robolectric.buildActivity(SendPhotoActivity.class, picked).setup().get();
		EditText content = (EditText) send.findViewById(R.id.contentEdit);
		content.setText("运动会");
		send.findViewById(R.id.sendMessageButton).performClick();
		// After the server refuses the send, the typed text must still be in the field.
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("运动会", content.getText().toString());
	}
}
