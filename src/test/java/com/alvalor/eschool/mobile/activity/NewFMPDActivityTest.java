/*
 * Exercises NewFMPDActivity's send button with the "forum" fixture. A blank title and an empty
 * body are each refused with a toast before any request is made; then a full topic is posted. The
 * grade id from the launching intent and the user and area from MyApplication become request
 * parameters, and the activity finishes with RESULT_OK and a "result" extra.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Posting a topic to a channel: a missing title or body is refused, a full one is sent. */
@RunWith(RobolectricTestRunner.class)
public class NewFMPDActivityTest extends ServerTest {

	@Test
	public void aTopicNeedsATitleAndABodyAndIsSentToItsChannel() throws Exception {
		final SchoolServer server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
		// q_gradeid comes only from this intent extra and is echoed unchanged as a request
		// parameter.
		Intent intent = new Intent(app, NewFMPDActivity.class).putExtra("q_gradeid", "G7");
		final Activity activity = Robolectric.buildActivity(NewFMPDActivity.class, intent).setup().get();
		EditText title = (EditText) activity.findViewById(R.id.contentTitleEdit);
		EditText body = (EditText) activity.findViewById(R.id.contentEdit);

		body.setText("内容");
		// A title of two spaces is refused as empty, so the check trims before testing.
		title.setText("  ");
		activity.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		title.setText("家长会时间");
		body.setText("");
		activity.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// The requests field holds every recorded request of any action; empty here shows that
		// neither refusal reached the network.
		assertTrue(server.requests.isEmpty());

		// Leading and trailing spaces are trimmed from the body before sending, as the postcontent
		// assertion shows.
		body.setText(" 下周五下午三点 ");
		activity.findViewById(R.id.sendMessageButton).performClick();
		// The activity finishes only after sending, so waiting for that also ensures the request
		// has been recorded.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		SchoolServer.Request add = server.requests("fmpd_postadd").get(0);
		assertEquals("G7", add.params.get("q_gradeid"));
		assertEquals("S1001", add.params.get("sendid"));
		assertEquals("家长会时间", add.params.get("title"));
		assertEquals("下周五下午三点", add.params.get("postcontent"));
		// This parameter is spelled Areaid, with a capital A, in the request.
		assertEquals("110201", add.params.get("Areaid"));
		assertEquals(NewFMPDActivity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("OK", shadowOf(activity).getResultIntent().getStringExtra("result"));
	}
}
