/*
 * Stand-in replacement for afinal's HttpHandler: a running request, which cancel() stops; a cancelled
 * request calls back no more.
 */
package net.tsz.afinal.http;

public class HttpHandler<T> {

	private volatile boolean cancelled;

	/**
	 * mayInterruptIfRunning is ignored and true is returned even after the request has ended.
	 * afinal's AsyncTask-based cancel gives false once the task has finished.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		return true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
