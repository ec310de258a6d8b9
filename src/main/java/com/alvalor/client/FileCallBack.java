package com.alvalor.client;

/**
 * 向服务器端请求返回文件使用的监听器: Api reports a download's progress, its end, or why it failed.
 */
public abstract class FileCallBack {

	/**
	 * Both hooks do nothing unless overridden; only onSuccess has to be written.
	 */
	public void onLoading(long count, long current) {
	}

	public abstract void onSuccess(String message);

	public void onFailure(String message) {
	}
}
