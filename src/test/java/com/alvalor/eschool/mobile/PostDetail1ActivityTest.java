/*
 * Opens a parent-channel post by its id against the "forum" fixture and checks reading, replying,
 * collecting and deleting one's own reply. open starts the server, sets a username and area, and
 * builds the activity from a Postid extra. It then waits until two fmpd_getpost calls (post info,
 * then reply list) are recorded and the list holds three rows: the post at position 0 and two
 * replies. Each test reads rendered views through row and text and checks the parameters the
 * server recorded.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.MyApplication;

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

/** A parent-channel post with its replies: reading it, replying, collecting it and deleting one's own reply. */
@RunWith(RobolectricTestRunner.class)
public class PostDetail1ActivityTest extends ServerTest {

	private SchoolServer server;
	private PostDetail1Activity activity;
	/**
	 * The reply list, which also holds the post itself at position 0.
	 */
	private ListView list;

	@Before
	public void open() throws Exception {
		server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
		Intent intent = new Intent(app, PostDetail1Activity.class).putExtra("Postid", "P100");
		activity = Robolectric.buildActivity(PostDetail1Activity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.body_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed: the two requests can be recorded before the adapter
				// has been filled.
				return server.requests("fmpd_getpost").size() == 2 && list.getAdapter().getCount() == 3;
			}
		});
	}

	private View row(int position) {
		// Asks the adapter for a fresh view with no convertView, so the row reflects current data
		// even if the list has not laid out that position.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * findViewById on a view group returns the first descendant with that id, so passing the list
	 * itself reaches the post's views in row 0.
	 */
	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePostAboveItsRepliesWithFloorNumbers() {
		assertEquals("孩子不爱写作业怎么办", text(activity.findViewById(R.id.body_list), R.id.title_view));
		assertEquals("请大家支支招", text(list, R.id.content_view));
		assertEquals("张妈妈", text(list, R.id.sendname));
		// The reply count shown on the post is 2, one per reply row.
		assertEquals("2", text(list, R.id.huifu_str));
		View first = row(1);
		assertEquals("李爸爸", text(first, R.id.sendname));
		assertEquals("多陪伴，少催促", text(first, R.id.content));
		// Floors count down from the reply count: with 2 replies, position 1 shows floor 2 and
		// position 2 shows floor 1, i.e. count minus position plus one.
		assertEquals("2楼", text(first, R.id.user_count));
		assertEquals("1楼", text(row(2), R.id.user_count));
		// The first call asks for postinfo, with Paramkey the post id and Userid the username; the
		// second asks for replaylist.
		SchoolServer.Request info = server.requests("fmpd_getpost").get(0);
		assertEquals("postinfo", info.params.get("Parammethod"));
		assertEquals("P100", info.params.get("Paramkey"));
		assertEquals("S1001", info.params.get("Userid"));
		assertEquals("replaylist", server.requests("fmpd_getpost").get(1).params.get("Parammethod"));
	}

	@Test
	public void aReplyIsSentAndTheRepliesReloadedButAnEmptyOneIsRefused() throws Exception {
		activity.findViewById(R.id.submit_button).performClick();
		// Empty input is refused with a toast before any request is made.
		assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("fmpd_postreplayadd").isEmpty());

		((EditText) activity.findViewById(R.id.pinlun_edit)).setText(" 我也遇到过 ");
		activity.findViewById(R.id.submit_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A third fmpd_getpost is the reload of the replies that follows a successful add.
				return server.requests("fmpd_getpost").size() == 3;
			}
		});
		SchoolServer.Request reply = server.requests("fmpd_postreplayadd").get(0);
		assertEquals("P100", reply.params.get("Postid"));
		// Replayid carries the signed-in username.
		assertEquals("S1001", reply.params.get("Replayid"));
		assertEquals("我也遇到过", reply.params.get("Recontent"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// After the reload the count reads 3 and the editor is cleared.
		assertEquals("3", text(list, R.id.huifu_str));
		assertEquals("", ((EditText) activity.findViewById(R.id.pinlun_edit)).getText().toString());
	}

	@Test
	public void collectingThePostThenCancellingIt() throws Exception {
		final TextView collect = (TextView) activity.findViewById(R.id.collect_str);
		assertEquals("收藏", collect.getText().toString());
		collect.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已收藏".equals(collect.getText().toString());
			}
		});
		SchoolServer.Request col = server.requests("fun_fmpdopera").get(0);
		assertEquals("col", col.params.get("opera"));
		// q_gradeid carries the post id and coltype is q_post.
		assertEquals("P100", col.params.get("q_gradeid"));
		assertEquals("q_post", col.params.get("coltype"));
		assertEquals("S1001", col.params.get("userid"));

		collect.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "收藏".equals(collect.getText().toString());
			}
		});
		// A second click sends qxcol and the label goes back.
		assertEquals("qxcol", server.requests("fun_fmpdopera").get(1).params.get("opera"));
	}

	@Test
	public void onlyOnesOwnReplyCanBeDeletedByAParentWhoDidNotWriteThePost() throws Exception {
		// The delete icon is hidden on row 1 (another parent's reply) and shown on row 2 (the
		// user's own).
		assertEquals(View.GONE, row(1).findViewById(R.id.delete_image).getVisibility());
		View own = row(2);
		assertEquals(View.VISIBLE, own.findViewById(R.id.delete_image).getVisibility());
		own.findViewById(R.id.delete_image).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits on both the request and the success toast, so the assertions run after the
				// response is handled.
				return !server.requests("fun_postrepopera").isEmpty() && "删除成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		SchoolServer.Request del = server.requests("fun_postrepopera").get(0);
		// Id is R2, the reply in row 2, and Status is "2"; the count then drops from 2 to 1.
		assertEquals("R2", del.params.get("Id"));
		assertEquals("2", del.params.get("Status"));
		assertEquals("1", text(list, R.id.huifu_str));
	}
}
