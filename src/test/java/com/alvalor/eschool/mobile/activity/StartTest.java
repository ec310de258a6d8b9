/*
 * Tests the start of the program against the "start" server fixtures. It covers the splash screen,
 * FirstActivity, logging in from saved credentials, logging in by hand, the checks on the login
 * form, recovering a password, and an update offered at login. waitForStart waits until a screen
 * starts the expected activity and takes that intent. assertSignedInAndMessagesHandedOn checks the
 * application state a login leaves and the message list passed on to MainActivity.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;
import com.alvalor.utils.DES;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** The program's start: the splash's auto-login, logging in by hand, and recovering a password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

	/**
	 * Polls with peek so nothing is taken off the queue while waiting. Only once the next started
	 * activity is the expected class does it take that intent.
	 */
	private static Intent waitForStart(final Activity from, final Class<?> to) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(from).peekNextStartedActivity();
				return next != null && to.getName().equals(next.getComponent().getClassName());
			}
		});
		return shadowOf(from).getNextStartedActivity();
	}

	private static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	private static void assertSignedInAndMessagesHandedOn(Intent main) {
		assertEquals("王小明", app().getStuName());
		assertEquals("阳光小学", app().getSchName());
		assertEquals("一年级五班", app().getClassName());
		assertEquals("S1001", app().getUsername());
		assertEquals("LT", app().getMobtype());
		// The message list travels as a serializable extra, hence the unchecked cast.
		ArrayList<XiaoxiInfo> list = (ArrayList<XiaoxiInfo>) main.getSerializableExtra("xiaoxilist");
		assertEquals(1, list.size());
		assertEquals("家校互动", list.get(0).getMenutitle());
		// Building MainActivity from the handed-on intent shows that the new-message marker
		// appears for that list.
		Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(View.VISIBLE, mainActivity.findViewById(R.id.message_new).getVisibility());
	}

	@Test
	public void autoLoginFromSavedCredentialsReachesMainActivity() throws Exception {
		SchoolServer server = startServer("start");
		Context context = RuntimeEnvironment.getApplication();
		// The saved password is DES-encoded with the key "12345678". With ischecked true in
		// params, FirstActivity logs in from these values.
		context.getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE).edit()
				.putString("username", "13800000000").putString("userpwd", DES.encode("12345678", "123456")).commit();
		context.getSharedPreferences("params", Context.MODE_PRIVATE).edit().putBoolean("ischecked", true).commit();

		Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Intent main = waitForStart(first, MainActivity.class);

		SchoolServer.Request login = server.requests("fun_famlogin").get(0);
		// Login parameters are sent encoded with the request key, not the storage key, and decode
		// to the plain number and password.
		assertEquals("13800000000", DES.decodeValue("CHANGEME", login.params.get("username")));
		assertEquals("123456", DES.decodeValue("CHANGEME", login.params.get("userpwd")));
		assertSignedInAndMessagesHandedOn(main);
	}

	@Test
	public void autoLoginOfAnAccountWithoutChildrenGoesToTheLoginScreen() throws Exception {
		startServer("start/nochild");
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE).edit()
				.putString("username", "13800000000").putString("userpwd", DES.encode("12345678", "123456")).commit();
		context.getSharedPreferences("params", Context.MODE_PRIVATE).edit().putBoolean("ischecked", true).commit();

		Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// With the nochild fixture, the splash gives up on auto-login and shows the failure toast.
		waitForStart(first, LoginActivity.class);
		assertEquals("登录失败，请稍候重试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggingInByHandReachesMainActivityAndRemembersTheAccount() throws Exception {
		startServer("start");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.userNameEdit)).setText("13800000000");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("123456");
		login.findViewById(R.id.loginButton).performClick();
		Intent main = waitForStart(login, MainActivity.class);

		assertSignedInAndMessagesHandedOn(main);
		String saved = login.getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE).getString("userpwd", "");
		// The typed password is stored encoded with the same key the auto-login test uses, so what
		// login saves is what the splash reads.
		assertEquals("123456", DES.decodeValue("12345678", saved));
	}

	@Test
	public void anEmptyOrShortAccountOrAnEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		SchoolServer server = startServer("start");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText user = (EditText) login.findViewById(R.id.userNameEdit);
		EditText password = (EditText) login.findViewById(R.id.passwordEdit);
		View button = login.findViewById(R.id.loginButton);

		user.setText("");
		button.performClick();
		assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
		// A 10-digit number fails the 11-digit check even with a password filled in.
		user.setText("1380000000");
		password.setText("123456");
		button.performClick();
		assertEquals("请输入11位正确的手机号码!", ShadowToast.getTextOfLatestToast());
		user.setText("13800000000");
		password.setText("");
		button.performClick();
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// None of the three refusals reached the server.
		assertTrue(server.requests.isEmpty());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void recoveringAPasswordSendsTheNumberAndAnEmptyNumberIsRefused() throws Exception {
		SchoolServer server = startServer("start");
		Activity getPwd = Robolectric.buildActivity(GetPwdActivity.class).setup().get();
		getPwd.findViewById(R.id.submit_button).performClick();
		// An empty number is refused on the spot.
		assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());

		((EditText) getPwd.findViewById(R.id.mobileEdit)).setText("13800000000");
		getPwd.findViewById(R.id.submit_button).performClick();
		waitForStart(getPwd, LoginActivity.class);

		assertEquals("请求成功，请耐心等待验证码短信", ShadowToast.getTextOfLatestToast());
		SchoolServer.Request request = server.requests("fun_user_pwdget").get(0);
		assertEquals("13800000000", DES.decodeValue("CHANGEME", request.params.get("mobile")));
		// Exactly one request in total shows the refused first tap sent nothing.
		assertEquals(1, server.requests.size());
	}

	@Test
	public void anUpdateOfferedAtLoginIsKeptInTheAppsOwnStorageAndHandedOverWithAReadGrant() throws Exception {
		// The upgrade fixture makes login offer an update in a dialog that has the img_update
		// view.
		startServer("start/upgrade");
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.userNameEdit)).setText("13800000000");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("123456");
		login.findViewById(R.id.loginButton).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_update) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.img_update).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals("content://com.alvalor.eschool.mobile.fileprovider/apk/eschool.apk", install.getData().toString());
		// The installer gets the package through the app's file provider with a read grant,
		// checked by masking the flags.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}
}
