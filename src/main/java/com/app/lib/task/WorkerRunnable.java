package com.app.lib.task;

import com.app.lib.util.TaskLog;

import java.util.concurrent.FutureTask;

/** Runs a task's future on the executor's thread, then tells the task's listener, if any. */
class WorkerRunnable implements Runnable {
	private final ResultSink listener;
	private final FutureTask<?> future;

	WorkerRunnable(ResultSink listener, FutureTask<?> future) {
		this.listener = listener;
		this.future = future;
	}

	@Override
	public void run() {
		// FutureTask.run keeps any exception from the work. get() then rethrows it as
		// ExecutionException without blocking.
		future.run();
		if (listener != null) {
			Object result = null;
			try {
				result = future.get();
			} catch (Exception e) {
				TaskLog.log(e.getMessage());
			}
			// After a failure, the listener still runs and gets null.
			listener.onResult(result);
		}
	}
}
