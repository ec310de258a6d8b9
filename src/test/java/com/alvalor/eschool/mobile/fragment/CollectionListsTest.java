/*
 * Tests two forum list fragments hosted in a BaseActivity against a server started from the
 * "forum" data set: the parent's own posts and the collected posts. show adds a fragment, marks it
 * visible and waits for exactly two data rows. openFirst clicks the first row and checks that the
 * PostDetail1Activity intent carries post P100. confirmDelete taps a row's delete icon and presses
 * the dialog's positive button. Each test then waits for one row to remain and reads the removal
 * request.
 */
package com.alvalor.eschool.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.PostDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/**
 * A parent's own posts (ParentChannelFragment) and collected posts (CollectionNoteFragment): listed
 * when shown, opened into PostDetail1Activity, and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionListsTest extends ServerTest {

	private SchoolServer server;
	private MyApplication app;
	private BaseActivity host;

	@Before
	public void setUp() throws Exception {
		server = startServer("forum");
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
		// The server and user fields are set before the host activity is built, so the fragments
		// find both ready when they load.
		host = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	/** Adds the fragment, shows it as a pager would, and waits until its list has rows. */
	private ListView show(Fragment fragment) throws Exception {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		fragment.setUserVisibleHint(true);
		final ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.pr_body_list))
				.getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The pull-to-refresh list counts its header and footer views in the adapter, so
				// exactly two data rows means the count is 2 plus those.
				return list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		return list;
	}

	private static View row(ListView list, int index) {
		// index counts data rows only; adding the header count turns it into an adapter position.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void openFirst(ListView list) throws Exception {
		// The position equal to the header count is the first post. The wait peeks, so the started
		// intent stays queued for the get below.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(host).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(PostDetail1Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("P100", next.getStringExtra("Postid"));
	}

	private void confirmDelete(View row) {
		// Removal goes through a confirmation dialog, and its positive button confirms it.
		row.findViewById(R.id.ivDelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void myPostsAreListedOpenedAndDeleted() throws Exception {
		// The forms a rebuild makes
		final ListView list = show(new ParentChannelFragment());
		// Both fragments request fmpd_colpostlist; Requestparam is "post" here and "col" for the
		// collection.
		SchoolServer.Request request = server.requests("fmpd_colpostlist").get(0);
		assertEquals("post", request.params.get("Requestparam"));
		assertEquals("1", request.params.get("Pageindex"));
		assertEquals("S1001", request.params.get("Userid"));
		assertEquals("孩子不爱写作业怎么办", text(row(list, 0), R.id.tvTitle));
		assertEquals("赵爸爸", text(row(list, 1), R.id.tvName));

		openFirst(list);
		assertEquals("postinfo", server.requests("fmpd_getpost").get(0).params.get("Parammethod"));

		// Deleting row 1 removes P101 with opera postdel, leaving P100 as the only row.
		confirmDelete(row(list, 1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		SchoolServer.Request del = server.requests("fmpd_postopera").get(0);
		assertEquals("P101", del.params.get("postid"));
		assertEquals("postdel", del.params.get("opera"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectedPostsAreListedOpenedAndRemovedFromTheCollection() throws Exception {
		final ListView list = show(new CollectionNoteFragment());
		assertEquals("col", server.requests("fmpd_colpostlist").get(0).params.get("Requestparam"));
		assertEquals("张妈妈", text(row(list, 0), R.id.tvName));
		assertEquals("周末去哪里玩", text(row(list, 1), R.id.tvTitle));

		openFirst(list);

		// Removing row 0 takes P100 out of the collection, sending its id as q_gradeid with opera
		// qxcol. The other post then moves up to index 0, which is why its title is read there.
		confirmDelete(row(list, 0));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		SchoolServer.Request del = server.requests("fun_fmpdopera").get(0);
		assertEquals("P100", del.params.get("q_gradeid"));
		assertEquals("qxcol", del.params.get("opera"));
		assertEquals("S1001", del.params.get("userid"));
		assertEquals("周末去哪里玩", text(row(list, 0), R.id.tvTitle));
	}
}
