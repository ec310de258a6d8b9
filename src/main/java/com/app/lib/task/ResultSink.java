package com.app.lib.task;

/** Told on the worker thread when a task's work has run, with its result (null if it produced none). */
public interface ResultSink {
	/**
	 * This is also called with null when the work threw or was cancelled.
	 */
	void onResult(Object result);
}
