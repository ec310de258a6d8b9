/*
 * Stand-in replacement for afinal's FinalHttp (afinal is not served by any registry): POST and file
 * download over java.net.HttpURLConnection, so that the JVM's proxy setting applies; the work runs on
 * a background thread and the callbacks on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {

	private static final Executor EXECUTOR = Executors.newCachedThreadPool();

	private int timeout = 30000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Posts the params to url; the answer's text reaches callBack.onSuccess. */
	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send(url, params, null, callBack);
	}

	/** Saves what url answers to the file target; the file reaches callBack.onSuccess. */
	public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callBack) {
		return send(url, null, new File(target), callBack);
	}

	@SuppressWarnings("unchecked")
	private <T> HttpHandler<T> send(final String url, final AjaxParams params, final File target,
			AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		final HttpHandler<T> handler = new HttpHandler<T>();
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				cb.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			public void run() {
				int status = 0;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					if (params != null) {
						connection.setRequestMethod("POST");
						params.writeTo(connection);
					}
					status = connection.getResponseCode();
					if (status >= 300) {
						throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
					}
					final Object result = read(connection, target, main, cb, handler);
					deliver(main, handler, new Runnable() {
						public void run() {
							cb.onSuccess(result);
						}
					});
				} catch (final IOException e) {
					final int errorNo = status;
					deliver(main, handler, new Runnable() {
						public void run() {
							cb.onFailure(e, errorNo, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
		return handler;
	}

	/** The answer as text, or written to target with progress reported. */
	private static Object read(HttpURLConnection connection, File target, Handler main,
			final AjaxCallBack<Object> cb, HttpHandler<?> handler) throws IOException {
		final long count = connection.getContentLengthLong();
		InputStream in = connection.getInputStream();
		if (target != null && target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		// FileOutputStream always writes target from its start; afinal's download can also resume
		// a partly fetched file, which this stub gives no way to ask for.
		OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target);
		byte[] buffer = new byte[8192];
		long current = 0;
		try {
			// onLoading is posted after every chunk read here; afinal calls it only when the
			// callback asks for progress, and at most once per the callback's rate, a second by
			// default.
			for (int n; (n = in.read(buffer)) > 0 && !handler.isCancelled();) {
				out.write(buffer, 0, n);
				current += n;
				if (target != null) {
					final long now = current;
					deliver(main, handler, new Runnable() {
						public void run() {
							cb.onLoading(count, now);
						}
					});
				}
			}
		} finally {
			in.close();
			out.close();
		}
		return target == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : target;
	}

	private static void deliver(Handler main, final HttpHandler<?> handler, final Runnable call) {
		main.post(new Runnable() {
			public void run() {
				if (!handler.isCancelled()) {
					call.run();
				}
			}
		});
	}
}
