/*
 * Drives the teacher-message and teacher-booking screens through their forms against the test
 * server started with the messages data set, then checks the parameters each request carried and
 * what the screen did afterwards. signIn runs before each test and puts the credentials, area and
 * mobile type on the application object, which the screens read when they build their requests.
 * Tests that expect a send wait until the activity is finishing before reading the recorded
 * request. Tests that expect a refusal read the latest toast right after the click, then drain the
 * main looper to show nothing was sent.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.MobileCheckUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Leaving a message for a teacher (NewLLSMessageActivity) and booking a teacher (NewLLSYuyMessageActivity). */
@RunWith(RobolectricTestRunner.class)
public class TeacherMailTest extends ServerTest {

	/**
	 * Kept from startServer so tests can read the requests it recorded, either for one operation
	 * name or all together.
	 */
	private SchoolServer server;

	@Before
	public void signIn() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setMobtype("LT");
	}

	/**
	 * Replaces the text of the EditText with the given id; the cast fails if the id names another
	 * kind of view.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Hands waitFor a condition that turns true once the activity is finishing, which both screens
	 * reach after a successful send.
	 */
	private static void waitFinished(final Activity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	@Test
	public void aPrivateMessageIsSentWithItsPasswordAndTheScreenReturnsOk() throws Exception {
		Activity mail = Robolectric.buildActivity(NewLLSMessageActivity.class).setup().get();
		// The password field starts hidden and is used only once the private button is pressed, so
		// the test clicks it before typing the password.
		assertEquals(View.GONE, mail.findViewById(R.id.new_lls_passEdit).getVisibility());
		mail.findViewById(R.id.privateButton).performClick();
		type(mail, R.id.new_lls_nameEdit, "王小明家长");
		type(mail, R.id.new_lls_mobileEdit, "13800000000");
		type(mail, R.id.new_lls_phoneEdit, "010-12345678");
		type(mail, R.id.contentEdit, "想了解孩子的午餐安排。");
		type(mail, R.id.new_lls_passEdit, "8888");
		mail.findViewById(R.id.sendMessageButton).performClick();
		waitFinished(mail);

		SchoolServer.Request sent = server.requests("famwx_nes_addlinmail").get(0);
		assertEquals("王小明家长", sent.params.get("web_name"));
		assertEquals("13800000000", sent.params.get("web_mobile"));
		assertEquals("010-12345678", sent.params.get("web_phone"));
		assertEquals("想了解孩子的午餐安排。", sent.params.get("web_cont"));
		// The password travels in web_state, not in a parameter named for it.
		assertEquals("8888", sent.params.get("web_state"));
		// The screen reports success to its caller with result code 101 and a result extra of OK.
		assertEquals(101, shadowOf(mail).getResultCode());
		assertEquals("OK", shadowOf(mail).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aMissingNameOrABadMobileIsRefusedBeforeAnyRequest() throws Exception {
		Activity mail = Robolectric.buildActivity(NewLLSMessageActivity.class).setup().get();
		type(mail, R.id.contentEdit, "你好");
		// The toast is checked synchronously: with an empty name the click is refused at once even
		// though content is filled, so the name check comes before any network work.
		mail.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(mail, R.id.new_lls_nameEdit, "王小明家长");
		// Seven digits fail the mobile check, which needs eleven.
		type(mail, R.id.new_lls_mobileEdit, "1380000");
		mail.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("手机号码非正确位数或无效号码", ShadowToast.getTextOfLatestToast());
		// Runs any queued main-thread work, so a request that slipped through would have been
		// recorded before the emptiness check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests.isEmpty());
		assertFalse(mail.isFinishing());
	}

	@Test
	public void aMobileHasElevenDigitsStartingWithOneAndThreeToNine() {
		// A valid mobile has eleven digits, a leading 1 and a second digit from 3 to 9.
		// 13800000000 passes, 12800000000 fails on its second digit, ten or twelve digits fail on
		// length, and a trailing letter fails as a non-digit.
		assertTrue(MobileCheckUtil.checkMobileIsAvailable("13800000000"));
		assertTrue(MobileCheckUtil.checkMobileIsAvailable("19912345678"));
		assertFalse(MobileCheckUtil.checkMobileIsAvailable("12800000000"));
		assertFalse(MobileCheckUtil.checkMobileIsAvailable("1380000000"));
		assertFalse(MobileCheckUtil.checkMobileIsAvailable("138000000001"));
		assertFalse(MobileCheckUtil.checkMobileIsAvailable("1380000000a"));
	}

	@Test
	public void bookingATeacherSendsTheBookingAsPublic() throws Exception {
		Activity book = Robolectric.buildActivity(NewLLSYuyMessageActivity.class).setup().get();
		type(book, R.id.new_lls_yuy_nameEdit, "王小明家长");
		type(book, R.id.new_lls_yuy_phoneEdit, "13800000000");
		type(book, R.id.new_lls_yuy_ydateEdit, "2026-12-20");
		type(book, R.id.contentEdit, "想约老师面谈。");
		book.findViewById(R.id.sendMessageButton).performClick();
		waitFinished(book);

		SchoolServer.Request sent = server.requests("famwx_mes_adduu").get(0);
		assertEquals("王小明家长", sent.params.get("name"));
		assertEquals("13800000000", sent.params.get("tel"));
		assertEquals("2026-12-20", sent.params.get("date"));
		assertEquals("想约老师面谈。", sent.params.get("instro"));
		// The booking is sent with isopen set to 1, with the phone under tel and the text under
		// instro.
		assertEquals("1", sent.params.get("isopen"));
		assertEquals("成功预约", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBookingWithoutContentIsRefused() throws Exception {
		Activity book = Robolectric.buildActivity(NewLLSYuyMessageActivity.class).setup().get();
		type(book, R.id.new_lls_yuy_nameEdit, "王小明家长");
		type(book, R.id.new_lls_yuy_phoneEdit, "13800000000");
		// No content is typed, so the send is refused with a toast even though name and phone are
		// valid.
		book.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests.isEmpty());
	}
}
