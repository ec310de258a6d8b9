/*
 * Tests the health question form. open starts the server with the given data set, signs in a
 * parent with school, area and class, and builds the screen. ask fills the title and content and
 * presses submit. A complete question is posted to fam_healthAdd and its outcome is shown as a
 * toast, so the "health/failed" data yields the failure text. Empty fields are refused on the
 * screen itself with a toast and no request.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Asking a health question (健康咨询). */
@RunWith(RobolectricTestRunner.class)
public class JKZXActivityTest extends ServerTest {

	private JKZXActivity open(String data) throws Exception {
		startServer(data);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setMobtype("LT");
		app.setSchId("SCH1");
		app.setAreaId("A1");
		// The school, area and class set here are what the submitted question carries as schid,
		// areaid and classid.
		app.setClassId("C5");
		return Robolectric.buildActivity(JKZXActivity.class).setup().get();
	}

	private static void ask(JKZXActivity a, String title, String content) throws Exception {
		((EditText) a.findViewById(R.id.titleEdit)).setText(title);
		((EditText) a.findViewById(R.id.contentEdit)).setText(content);
		a.findViewById(R.id.tijiaoTxt).performClick();
	}

	private static void waitForToast() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The result toast appears only after the asynchronous reply, so the test polls
				// until any toast exists.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
	}

	@Test
	public void aQuestionIsSentWithTheClassAndTheServersAnswerIsShown() throws Exception {
		JKZXActivity a = open("health");
		ask(a, "孩子咳嗽", "咳嗽三天了，需要就医吗？");
		waitForToast();
		assertEquals("提交成功，请等待回复", ShadowToast.getTextOfLatestToast());
		SchoolServer.Request request = server.requests("fam_healthAdd").get(0);
		assertEquals("孩子咳嗽", request.params.get("zxtitle"));
		assertEquals("咳嗽三天了，需要就医吗？", request.params.get("zxcontent"));
		// Only the username is DES-encoded; title, content and the ids go as plain values.
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("username")));
		assertEquals("SCH1", request.params.get("schid"));
		assertEquals("A1", request.params.get("areaid"));
		assertEquals("C5", request.params.get("classid"));
	}

	@Test
	public void anEmptyTitleOrContentIsRefusedAndARefusalIsReported() throws Exception {
		JKZXActivity a = open("health/failed");
		ask(a, "", "内容");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		ask(a, "标题", "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Running the main looper's queued work first means any request that had been scheduled
		// would already show up in the list checked next.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(server.requests.isEmpty());

		// Clears the refusal toasts, which would otherwise satisfy waitForToast at once with stale
		// text.
		ShadowToast.reset();
		ask(a, "标题", "内容");
		waitForToast();
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
	}
}
