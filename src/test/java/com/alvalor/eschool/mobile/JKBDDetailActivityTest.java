/*
 * Checks the health guide report screen. Given a JKBDInfo in the "jkbdinfo" extra, the screen
 * requests that report from A_T_Get_Jkyz_jkbd_Detail and fills the title, author, source and
 * content views. The request uses the info's fourth constructor value as msgid and sends the user
 * id DES-encoded.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.JKBDInfo;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** Reading one report of the health guide (健康宝典). */
@RunWith(RobolectricTestRunner.class)
public class JKBDDetailActivityTest extends ServerTest {

	@Test
	public void aReportIsFetchedByItsIdAndShownWithAuthorSourceAndText() throws Exception {
		SchoolServer server = startServer("health");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		Intent intent = new Intent().putExtra("jkbdinfo",
				new JKBDInfo("1", "春季流感预防", "20260321175958", "0000000000000127"));
		final JKBDDetailActivity a = Robolectric.buildActivity(JKBDDetailActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A filled title marks that the response has been applied, so the remaining views
				// are read after it.
				return text(a, R.id.title_view).length() > 0;
			}
		});

		assertEquals("春季流感预防", text(a, R.id.title_view));
		assertEquals("作者：王医生", text(a, R.id.author_view));
		assertEquals("来源：校医室", text(a, R.id.source_view));
		// The content is trimmed before comparing, so surrounding whitespace in the rendered text
		// does not fail the check.
		assertEquals("勤洗手，多通风。", text(a, R.id.content_view).trim());
		SchoolServer.Request request = server.requests("A_T_Get_Jkyz_jkbd_Detail").get(0);
		assertEquals("0000000000000127", request.params.get("msgid"));
		// Decoding the userid parameter with the key given here must yield the username set on the
		// application.
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
	}

	private static String text(JKBDDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
