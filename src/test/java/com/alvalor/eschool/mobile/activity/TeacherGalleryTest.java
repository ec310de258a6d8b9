/*
 * Opens a teacher page for T1 against the photos fixture. It waits for the teacher's name to
 * appear, then checks the introduction and the tecid request parameter. Next it switches to the
 * photo tab, which hides the introduction body and loads the album using the teacher id as guid. A
 * tap on the second photo starts the viewer at index 1.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** A teacher's page (JSFCActivity): the introduction, and the photo tab whose photos open in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class TeacherGalleryTest extends ServerTest {

	@Test
	public void theTeachersIntroductionShowsAndThePhotoTabListsHerPhotos() throws Exception {
		AlbumTest.signIn();
		SchoolServer server = startServer("photos");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JSFCActivity.class);
		intent.putExtra("teacherid", "T1");
		intent.putExtra("teacherImger", "");
		final Activity page = Robolectric.buildActivity(JSFCActivity.class, intent).setup().get();
		waitFor(() -> "李老师".equals(((TextView) page.findViewById(R.id.teanameText)).getText().toString()));
		assertEquals("教语文十年", ((TextView) page.findViewById(R.id.content)).getText().toString());
		assertEquals("T1", server.requests("T_TEACHER_MIEN_get").get(0).params.get("tecid"));
		final GridView grid = (GridView) page.findViewById(R.id.gridView);
		// The grid stays hidden until the photo tab is chosen.
		assertEquals(View.GONE, grid.getVisibility());

		page.findViewById(R.id.photoButton).performClick();
		assertEquals("教师照片集", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.bodyLinearLayout).getVisibility());
		// The grid gets its adapter only once the album arrives, so null is checked before the
		// count.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertEquals("T1", server.requests("T_CLASS_ALBUM_LIST").get(0).params.get("guid"));

		// Position 1 becomes the viewer's count extra, the index it opens at.
		grid.performItemClick(null, 1, 0);
		Intent viewer = shadowOf(page).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("count", -1));
	}
}
