package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

import org.junit.After;

/**
 * Base of the tests that talk to the stand-in school server: starts it on the data folder that the
 * test brings (src/test/resources/server/NAME) and lets the main thread run until a callback came.
 */
public abstract class ServerTest {

	protected SchoolServer server;

	protected SchoolServer startServer(String data) throws Exception {
		server = new SchoolServer(new File("src/test/resources/server/" + data)).start();
		return server;
	}

	/** Lets the requests and image loads that the test left open end first, so that none reaches the next test. */
	@After
	public void stopServer() throws Exception {
		for (Class<?> loader : new Class<?>[] { FinalHttp.class, FinalBitmap.class }) {
			Field executor = loader.getDeclaredField("EXECUTOR");
			executor.setAccessible(true);
			ThreadPoolExecutor tasks = (ThreadPoolExecutor) executor.get(null);
			long end = System.currentTimeMillis() + 10000;
			do {
				Thread.sleep(10);
			} while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) && System.currentTimeMillis() < end);
		}
		if (server != null) {
			server.stop();
		}
	}

	/** FileProvider keeps the app folders of the first test that used it, but each test has its own. */
	@After
	public void forgetFileProviderFolders() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Runs the main looper until done answers true, for ten seconds at most. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}
}
