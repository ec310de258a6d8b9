/*
 * Wraps the worker callable so that when the future completes, by finishing, failing or being
 * cancelled, its outcome is handed back to the owning BackgroundTask.
 */
package com.app.lib.task;

import com.app.lib.util.TaskLog;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class WorkerFuture extends FutureTask {
	final BackgroundTask owner;

	WorkerFuture(BackgroundTask backgroundtask, Callable callable) {
		super(callable);
		owner = backgroundtask;
	}

	@Override
	protected void done() {
		try {
			owner.deliverResult(get());
		} catch (InterruptedException interruptedexception) {
			TaskLog.log(interruptedexception.getMessage());
		} catch (ExecutionException executionexception) {
			// A failure inside doInBackground is rethrown on the completing thread with the
			// original cause.
			throw new RuntimeException("An error occured while executing doInBackground()", executionexception.getCause());
		} catch (CancellationException cancellationexception) {
			// A cancelled future passes null, which deliverResult posts only if the callable never
			// started.
			owner.deliverResult(null);
		}
	}
}
