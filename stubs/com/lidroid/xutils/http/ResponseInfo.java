/*
 * Stand-in replacement for xUtils' ResponseInfo (xUtils 2 is not served by any registry): what a
 * request answered.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
