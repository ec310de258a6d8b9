/*
 * Tests the school-mail form, with WritingMediaRecorder standing in for the media recorder so that
 * a recording can be made. signInAndOpen stores the account, opens the form and waits until the
 * teacher list from the messages fixture holds four entries. checked builds a row again to read
 * its checkbox. One test toggles single and all-at-once selection. The other attaches five photos,
 * confirms a sixth is refused, then records a voice note.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/** The school-mail form (SendMessageActivity): teachers chosen one by one or all at once; photos (five at most) and a voice note attached. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WritingMediaRecorder.class)
public class SendMessageTest extends ServerTest {

	/**
	 * Created fresh before each test by signInAndOpen.
	 */
	private Activity form;
	private ListView teachers;

	@Before
	public void signInAndOpen() throws Exception {
		startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setMobtype("LT");
		form = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
		teachers = (ListView) form.findViewById(R.id.teacherlist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The teacher list loads asynchronously; the tests rely on exactly four rows,
				// positions 0 to 3.
				return teachers.getAdapter().getCount() == 4;
			}
		});
	}

	private boolean checked(int position) {
		// A new row view is built on every call, so the checkbox shows the adapter's current
		// selection rather than that of an earlier view.
		return ((CheckBox) teachers.getAdapter().getView(position, null, teachers).findViewById(R.id.is_select)).isChecked();
	}

	@Test
	public void teachersAreChosenOneByOneOrAllAtOnce() throws Exception {
		form.findViewById(R.id.addlist).performClick();
		assertEquals(View.VISIBLE, teachers.getVisibility());
		teachers.getAdapter().getView(1, null, teachers).performClick();
		assertEquals(true, checked(1));
		assertEquals(false, checked(0));
		// check_all toggles: the first click selects all four, including the one already chosen
		// singly, and the second click clears them all.
		form.findViewById(R.id.check_all).performClick();
		assertEquals(true, checked(0) && checked(1) && checked(2) && checked(3));
		form.findViewById(R.id.check_all).performClick();
		assertEquals(false, checked(0) || checked(1) || checked(2) || checked(3));
	}

	@Test
	public void fivePhotosAtMostAndAVoiceNoteAreAttached() throws Exception {
		form.findViewById(R.id.addimg).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_more).getVisibility());
		form.findViewById(R.id.ll_tupian).performClick();
		// Five files reach the limit, so the grid shows five items and the attachment area becomes
		// visible.
		Attachments.choose(form, "a.png", "b.png", "c.png", "d.png", "e.png");
		assertEquals(5, ((GridView) form.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_show).getVisibility());

		form.findViewById(R.id.addimg).performClick();
		form.findViewById(R.id.ll_tupian).performClick();
		assertEquals("图片上限为5张", ShadowToast.getTextOfLatestToast());
		// At the limit the picker is not started at all; only the toast appears.
		assertNull(shadowOf(form).getNextStartedActivity());

		Attachments.holdToRecord(form.findViewById(R.id.ll_yuyin));
		assertEquals(View.VISIBLE, form.findViewById(R.id.play_layout).getVisibility());
		// The recorded length is shown as 1'' beside the player, and the more-options panel
		// closes.
		assertEquals("1''", ((TextView) form.findViewById(R.id.sound_second)).getText().toString());
		assertEquals(View.GONE, form.findViewById(R.id.ll_more).getVisibility());
	}
}
