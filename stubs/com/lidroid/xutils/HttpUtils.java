/*
 * Stand-in replacement for xUtils' HttpUtils (xUtils 2 is not served by any registry): hands each
 * request on to the afinal replacement's FinalHttp and turns its callbacks into RequestCallBack's.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class HttpUtils {

	private final FinalHttp http = new FinalHttp();

	public HttpUtils configTimeout(int timeout) {
		http.configTimeout(timeout);
		return this;
	}

	/**
	 * Sends params to url (as a POST; the code sends nothing else) and answers callBack with the text;
	 * like xUtils, a request sent without a callback (an Api made with another kind of callback) is
	 * still sent.
	 */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		http.post(url, params.toAjaxParams(), new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				if (callBack != null) callBack.onStart();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String text) {
				if (callBack != null) callBack.onSuccess(new ResponseInfo<T>((T) text));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) callBack.onFailure(new HttpException(errorNo, strMsg, t), strMsg);
			}
		});
		return new HttpHandler<T>();
	}
}
