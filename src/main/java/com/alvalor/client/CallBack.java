package com.alvalor.client;

/**
 * 向服务器端请求返回json使用的监听器: Api hands it the text that the server answered, or why the
 * request failed.
 */
public abstract class CallBack {

	public abstract void onSuccess(String response);

	/**
	 * Does nothing unless overridden, so by default a failure goes unnoticed.
	 */
	public void onFailure(String message) {
	}
}
