/*
 * Drives Api calls against the server that startServer brings up and checks both ends. One end is
 * the request the server recorded: host, path, parameters and uploaded files. The other is what
 * reaches the callback. Each test starts the server, fires calls and polls with waitFor until a
 * result slot is filled, then asserts. The tests cover the encoded login in parameters and in the
 * log, failure on an error status and on an unreachable server, and which host each service's
 * calls reach.
 */
package com.alvalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvalor.utils.DES;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.SchoolServer;
import server.ServerTest;

/** Api's calls travel through Client and the HTTP replacements to the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest extends ServerTest {

	/**
	 * Slot 0 receives the success response and slot 1 the failure message; answered polls for
	 * either one, so both slots must be null before a call that is waited on.
	 */
	private final String[] answer = new String[2];

	private final CallBack callBack = new CallBack() {
		@Override
		public void onSuccess(String response) {
			answer[0] = response;
		}

		@Override
		public void onFailure(String message) {
			answer[1] = message;
		}
	};

	private final Callable<Boolean> answered = new Callable<Boolean>() {
		public Boolean call() {
			return answer[0] != null || answer[1] != null;
		}
	};

	@Test
	public void aCallReachesTheServerWithEncodedLoginAndItsAnswerReachesOnSuccess() throws Exception {
		startServer("api");
		new Api(RuntimeEnvironment.getApplication(), callBack)
				.getMessageBox("parent1", "secret", "1", "0", "1", "10", "42", false);
		waitFor(answered);

		assertTrue(answer[0], answer[0].contains("明天家长会"));
		SchoolServer.Request request = server.requests("fammessagebox_1").get(0);
		assertEquals("api.school.example", request.host);
		assertEquals("/famapi/jxlltfamInterface.ashx", request.path);
		// The login travels DES-encoded under this key, and decoding it with the same key must
		// give back the plain values.
		assertEquals("parent1", DES.decodeValue("CHANGEME", request.params.get("username")));
		assertEquals("secret", DES.decodeValue("CHANGEME", request.params.get("userpwd")));
		assertEquals("42", request.params.get("areaid"));
	}

	@Test
	public void anUploadSendsItsFilesWithTheFields() throws Exception {
		startServer("api");
		File photo = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		final String[] result = new String[1];
		new Api(RuntimeEnvironment.getApplication(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				result[0] = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				result[0] = "failed: " + msg;
			}
		}).sendClassDynPSList1("7", "42", "theme9", "3", "class5", "Class 5", "看我们的画",
				new ArrayList<String>(Arrays.asList(photo.getPath())), null, false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});

		assertTrue(result[0], result[0].contains("sent"));
		SchoolServer.Request request = server.requests("PT_QZT_THEME_DYNPS").get(0);
		assertEquals(photo.getName(), request.files.get("file0"));
		assertEquals("看我们的画", request.params.get("content"));
		assertEquals("theme9", request.params.get("themeid"));
	}

	@Test
	public void anErrorStatusOrAnUnreachableServerReachesOnFailure() throws Exception {
		startServer("api");
		new Api(RuntimeEnvironment.getApplication(), callBack).login("parent1", "secret", false);
		waitFor(answered);
		assertNull(answer[0]);
		// The server answers login with an error status, and the message passed to onFailure
		// carries the 404.
		assertTrue(answer[1], answer[1].contains("404"));

		server.stop();
		server = null;
		// Cleared so that answered waits for the second login instead of seeing the first failure.
		answer[1] = null;
		// The HTTP proxy properties point at port 1 on the loopback address for the second login,
		// which must end in onFailure; the finally clears them so that later tests are not routed
		// there.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			new Api(RuntimeEnvironment.getApplication(), callBack).login("parent1", "secret", false);
			waitFor(answered);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertNull(answer[0]);
		assertNotNull(answer[1]);
	}

	@Test
	public void callsThatSendTheLoginLeaveItsEncodedFormOutOfTheLog() throws Exception {
		startServer("api");
		Api api = new Api(RuntimeEnvironment.getApplication(), callBack);
		api.mobile_login_new("parent1", "secret", "1", false);
		api.getMessageInfo("parent1", "secret", "1", "9", false);
		api.sendMessage_cjcx("parent1", "secret", "42", "T1", "你好", false);
		api.mobile_update("parent1", "secret");
		new Api(RuntimeEnvironment.getApplication(), (RequestCallBack<String>) null).sendMessage1("parent1", "secret",
				"42", "T1", "你好", new ArrayList<String>(), "", false);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Every log message recorded so far is checked for the password in the form desEncode
			// gives it.
			assertFalse(item.msg, item.msg.contains(api.desEncode("secret")));
		}
	}

	/** Makes the call and gives back the request with that op that it sent, once its answer came. */
	private SchoolServer.Request requestOf(Runnable call, String op) throws Exception {
		// The count taken before the call is the index the new request will get, so the method
		// returns the first request with that op made by this call; if the call sends none, get
		// throws.
		int before = server.requests(op).size();
		answer[0] = answer[1] = null;
		call.run();
		waitFor(answered);
		return server.requests(op).get(before);
	}

	@Test
	public void eachCallReachesTheSameCarriersServerAsTheOtherCallsOfItsService() throws Exception {
		startServer("api");
		final Api api = new Api(RuntimeEnvironment.getApplication(), callBack);
		for (final boolean cmcc : new boolean[] { true, false }) {
			// For both carrier flags, two calls of one service are compared by the host the server
			// saw, so one call routed to a different server breaks the pair.
			assertEquals(requestOf(() -> api.question("C", "0", "0", cmcc), "fun_problem_applist").host,
					requestOf(() -> api.getPW_New("13800000000", "zxx", "C", cmcc), "fun_user_pwdget").host);
			assertEquals(requestOf(() -> api.getShoolNews("parent1", "g1", "10", "1", "1", cmcc), "T_SCHOOL_NEWS_LISTE").host,
					requestOf(() -> api.getCampusInformation("parent1", "42", "g1", cmcc), "T_SCHOOL_NEWS_LISTE").host);
			assertEquals(requestOf(() -> api.getClassSpace("parent1", "42", 1, 10, cmcc), "C_Get_Dyn_Personal").host,
					requestOf(() -> api.deleteClassSpace("parent1", "g1", cmcc), "PT_DELETE_DYN").host);
		}
	}

	@Test
	public void aLikeIsSentAsAClickAndTakingItBackAsACancel() throws Exception {
		startServer("api");
		final Api api = new Api(RuntimeEnvironment.getApplication(), callBack);
		// The third argument goes out as msgid, and the op tells a like (Click) apart from taking
		// it back (Cancel).
		assertEquals("liked", requestOf(() -> api.zan("parent1", "5", "liked", false), "A_PT_ZanOrShare_Click").params.get("msgid"));
		assertEquals("unliked", requestOf(() -> api.cance_zan("parent1", "5", "unliked", false), "A_PT_ZanOrShare_Cancel").params.get("msgid"));
	}
}
