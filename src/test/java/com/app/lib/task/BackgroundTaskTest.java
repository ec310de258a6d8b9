/*
 * Tests BackgroundTask through a subclass that records each callback in order. One run checks
 * worker thread, progress, main-thread result, listener and refusal of a second execute; the other
 * cancels before the queued work runs, with ServerTest.waitFor driving the main looper.
 */
package com.app.lib.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerTest;

/** BackgroundTask runs its work off the main thread and reports back on it, once. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

	/**
	 * Doubles its first parameter and records each callback as a string, so one toString
	 * comparison checks the whole order.
	 */
	static class Doubler extends BackgroundTask<Integer, Integer, Integer> {
		final List<String> calls = new ArrayList<String>();
		/**
		 * Volatile because the worker thread writes it and the test thread reads it; it stays null
		 * when doInBackground never runs.
		 */
		volatile Thread worker;

		@Override
		protected void onPreExecute() {
			calls.add("pre");
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			worker = Thread.currentThread();
			publishProgress(50);
			return params[0] * 2;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
			calls.add("progress " + progresses[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			assertTrue(Looper.getMainLooper().isCurrentThread());
			calls.add("post " + result);
		}

		@Override
		protected void onCancelled() {
			calls.add("cancelled");
		}
	}

	@Test
	public void theWorkRunsInTheBackgroundAndItsProgressAndResultReachTheMainThread() throws Exception {
		final Doubler task = new Doubler();
		// A one-slot array lets the anonymous listener hand its result to the test.
		final Object[] sunk = new Object[1];
		task.setListener(new ResultSink() {
			public void onResult(Object result) {
				sunk[0] = result;
			}
		});
		task.execute(BackgroundTask.DEFAULT_EXECUTOR, 21);
		ServerTest.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return task.calls.size() == 3;
			}
		});
		assertEquals("[pre, progress 50, post 42]", task.calls.toString());
		assertFalse(task.worker == Looper.getMainLooper().getThread());
		assertEquals(42, sunk[0]);
		try {
			task.execute(BackgroundTask.DEFAULT_EXECUTOR, 1);
			fail("a task runs once");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void aTaskCancelledBeforeItStartsReportsOnlyItsCancellation() throws Exception {
		final List<Runnable> queued = new ArrayList<Runnable>();
		final Doubler task = new Doubler();
		// This executor only queues the work, so the test decides when it starts.
		task.execute(new Executor() {
			public void execute(Runnable command) {
				queued.add(command);
			}
		}, 21);
		assertTrue(task.cancel(true));
		queued.get(0).run();
		ServerTest.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return task.calls.size() == 2;
			}
		});
		assertEquals("[pre, cancelled]", task.calls.toString());
		assertTrue(task.worker == null);
	}
}
