package com.app.lib.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on a shared pool of background threads. */
class DefaultExecutor implements Executor {
	/**
	 * A cached pool creates threads as needed, with no upper bound, and reuses idle ones for about
	 * a minute.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	@Override
	public void execute(Runnable command) {
		POOL.execute(command);
	}
}
