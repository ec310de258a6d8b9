/*
 * Stand-in replacement for afinal's AjaxCallBack (afinal is not served by any registry): the callback
 * of a FinalHttp request, called on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count: the whole length (-1 when unknown), current: the bytes received so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo: the HTTP status, or 0 when no answer came; strMsg: what went wrong. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
