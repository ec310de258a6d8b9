/*
 * Tests the two password-change screens with the "personal" fixture after ProfileTest.signIn sets
 * up the account. A successful change is read back from the server by decoding each parameter with
 * DES.decodeValue and must update the stored password. Tables of bad inputs are submitted one row
 * at a time; each row must show its matching toast, while no request is made.
 * AlterPasswordActivity also returns to login and clears the remembered password.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Changing the password: from the settings (ChangePasswordActivity) and AlterPasswordActivity, with the checks made before sending. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends ServerTest {

	private SchoolServer server;
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		// The mistake tests expect the stored password to remain 123456, the value this sign-in
		// leaves on the application.
		app = ProfileTest.signIn();
		server = startServer("personal");
	}

	private static void fill(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/**
	 * Request parameters arrive DES-encoded, so each is decoded before being compared with the
	 * plain text entered.
	 */
	private static String decode(String value) {
		return DES.decodeValue("CHANGEME", value);
	}

	@Test
	public void settingsOpenThePasswordChangeAndTheFeedback() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.changePWLayout).performClick();
		assertEquals(ChangePasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.ideaLayout).performClick();
		assertEquals(NewIdeaActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changesThePassword() throws Exception {
		final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		fill(change, R.id.oldpasswordEdit, "123456");
		fill(change, R.id.newpasswordFirstEdit, "abc12345");
		fill(change, R.id.newpasswordSecondEdit, "abc12345");
		change.findViewById(R.id.sendMessageButton).performClick();
		// Finishing follows the server reply, so the request is recorded by the time the wait
		// ends.
		waitFor(() -> change.isFinishing());
		SchoolServer.Request sent = server.requests("Fampwd_opera").get(0);
		assertEquals("S1001", decode(sent.params.get("username")));
		assertEquals("123456", decode(sent.params.get("userpwd")));
		assertEquals("abc12345", decode(sent.params.get("newpwd")));
		// The application's stored password is switched to the new one after success.
		assertEquals("abc12345", app.getUserpwd());
		assertEquals("成功更改", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordMistakesAreShownAndNothingIsSent() {
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// Each row gives old, new, confirm and the expected toast; every row passes the checks
		// before its own, so the table also fixes their order: empty old, new, confirm; wrong old
		// (654321); length under 6 (3 characters) or over 12 (13 characters); mismatch; new equal
		// to old.
		String[][] cases = {
				{ "", "abcdef", "abcdef", "旧密码不能为空" },
				{ "123456", "", "", "新密码不能为空" },
				{ "123456", "abcdef", "", "确认新密码不能为空" },
				{ "654321", "abcdef", "abcdef", "旧密码不正确" },
				{ "123456", "abc", "abc", "新密码不能少于6位" },
				{ "123456", "abcdefghijklm", "abcdefghijklm", "新密码不能大于12位" },
				{ "123456", "abcdef", "abcdeg", "新密码不一致" },
				{ "123456", "123456", "123456", "新密码不能与旧密码一致" } };
		for (String[] c : cases) {
			fill(change, R.id.oldpasswordEdit, c[0]);
			fill(change, R.id.newpasswordFirstEdit, c[1]);
			fill(change, R.id.newpasswordSecondEdit, c[2]);
			change.findViewById(R.id.sendMessageButton).performClick();
			// Runs anything the click posted to the main thread before the latest toast is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// After all eight refusals the screen is still open, nothing was sent and the stored
		// password is unchanged.
		assertFalse(change.isFinishing());
		assertTrue(server.requests("Fampwd_opera").isEmpty());
		assertEquals("123456", app.getUserpwd());
	}

	@Test
	public void alterPasswordSendsTheNewOneAndGoesBackToLogin() throws Exception {
		final AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
		// The account field is filled from the signed-in profile, not typed by the user.
		assertEquals("13800000000", ((TextView) alter.findViewById(R.id.current_account_edit)).getText().toString());
		fill(alter, R.id.current_password_edit, "123456");
		fill(alter, R.id.new_password_edit, "newpw88");
		fill(alter, R.id.ensure_password_edit, "newpw88");
		alter.findViewById(R.id.ensure_alter_image).performClick();
		waitFor(() -> alter.isFinishing());
		SchoolServer.Request sent = server.requests("fun_user_pwdup").get(0);
		assertEquals("S1001", decode(sent.params.get("Username")));
		// Only the username and new password are decoded here; the current password is checked on
		// the screen against the stored one.
		assertEquals("newpw88", decode(sent.params.get("newpwd")));
		assertEquals("newpw88", app.getUserpwd());
		Intent login = shadowOf(alter).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Login is opened with CLEAR_TOP, so the screens above it are dropped from the back stack.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The saved login info no longer holds the password, and remember-password is turned off.
		SharedPreferences sp = alter.getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE);
		assertEquals("", sp.getString("userpwd", null));
		assertFalse(sp.getBoolean("remember_pwd", true));
	}

	@Test
	public void alterPasswordMistakesAreShownAndNothingIsSent() {
		AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
		// A single space counts as empty; lengths 3 and 11 fall outside the 6 to 10 range this
		// screen allows; the match is case-sensitive, so ABCDEF differs from abcdef.
		String[][] cases = {
				{ "111111", "abcdef", "abcdef", "当前密码输入不对" },
				{ "123456", " ", " ", "新密码不能为空" },
				{ "123456", "abc", "abc", "新密码长度应为6-10个字符" },
				{ "123456", "abcdefghijk", "abcdefghijk", "新密码长度应为6-10个字符" },
				{ "123456", "abcdef", "abcdeg", "两次密码输入不一样" },
				{ "123456", "abcdef", "ABCDEF", "两次密码输入不一样" } };
		for (String[] c : cases) {
			fill(alter, R.id.current_password_edit, c[0]);
			fill(alter, R.id.new_password_edit, c[1]);
			fill(alter, R.id.ensure_password_edit, c[2]);
			alter.findViewById(R.id.ensure_alter_image).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No row in the table produced a request, since every refusal happens before sending.
		assertTrue(server.requests("fun_user_pwdup").isEmpty());
	}
}
