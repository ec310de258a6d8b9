/*
 * Runs a subclass's doInBackground once on a caller-supplied Executor and posts its result and
 * progress as messages to one static handler shared by all tasks. execute calls onPreExecute on
 * the calling thread, stores the params on the WorkerCallable and submits a WorkerRunnable around
 * the WorkerFuture. The callable marks taskStarted and posts its own result. The future's done
 * hook posts a result only when the callable never started. finishTask then picks onPostExecute or
 * onCancelledResult from the cancelled flag.
 */
package com.app.lib.task;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
	// set once the worker has started running doInBackground
	final AtomicBoolean taskStarted = new AtomicBoolean();
	private volatile boolean executed = false;
	public static final Executor DEFAULT_EXECUTOR = new DefaultExecutor();
	private static final MainHandler mainHandler = new MainHandler();
	/**
	 * Set even when future.cancel returns false because the run already finished, so finishTask
	 * still routes to onCancelledResult.
	 */
	private final AtomicBoolean cancelled = new AtomicBoolean();
	private ResultSink listener;
	private final ParamsCallable<Params, Result> worker;
	private final FutureTask<Result> future;

	public BackgroundTask() {
		worker = new WorkerCallable(this);
		future = new WorkerFuture(this, worker);
	}

	public void setListener(ResultSink h1) {
		listener = h1;
	}

	void deliverResult(Result o) {
		// Skips posting once the callable has started, so a run that started does not get a second
		// result message from here.
		if (!taskStarted.get()) sendResult(o);
	}

	Result sendResult(Result o) {
		// Message what 1 carries a result; publishProgress uses 2 for progress.
		mainHandler.obtainMessage(1, new TaskMessage(this, o)).sendToTarget();
		return o;
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result o) {
	}

	protected void onProgressUpdate(Progress... progresses) {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onCancelledResult(Result o) {
		onCancelled();
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	public final boolean cancel(boolean flag) {
		cancelled.set(true);
		return future.cancel(flag);
	}

	public void cancelTask() {
		cancel(true);
	}

	public final BackgroundTask<Params, Progress, Result> execute(Executor executor, Params... params) {
		// A task runs at most once; a second execute throws even after the first run has finished.
		if (executed) {
			throw new IllegalStateException("Cannot execute task: the task is already executed.");
		} else {
			executed = true;
			onPreExecute();
			// Stored before the executor receives the runnable, because call reads them on the
			// worker thread.
			worker.params = params;
			executor.execute(new WorkerRunnable(listener, future));
			return this;
		}
	}

	protected final void publishProgress(Progress... progresses) {
		// Progress published after cancel is dropped.
		if (!isCancelled()) mainHandler.obtainMessage(2, new TaskMessage(this, progresses)).sendToTarget();
	}

	final void finishTask(Result o) {
		if (isCancelled()) onCancelledResult(o);
		else onPostExecute(o);
	}
}
