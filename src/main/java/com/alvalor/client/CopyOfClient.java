/*
 * Sends requests to fixed handler addresses through one shared AsyncHttpClient. post and post_new
 * set a 5-second timeout and POST to BASE_ASP_URL or BASE_ASP_URL_NEW_TEST respectively. get
 * issues a GET to BASE_ASP_URL without setting a timeout, so it runs with whatever value the
 * client last had.
 */
package com.alvalor.client;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class CopyOfClient {
	// 访问基础域名
	public static final String BASE_ASP_URL = "http://203.0.113.20:20667/jxlltfamInterface.ashx";

	// 访问头像域名
	public static final String BASE_ASP_URL_IP = "http://203.0.113.20:20667/";

	public static final String BASE_ASP_URL_NEW_TEST = "http://app.portal-c.example/jxtclassspace/info/info.aspx";

	public static final String BASE_ASP_URL_NEW_IMAGE_TEST = "http://app.portal-c.example/jxtclassspace";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String base, String token, RequestParams rp, AsyncHttpResponseHandler ahrh) {
		client.get(BASE_ASP_URL, rp, ahrh);
	}
	
	public static void post(final Context context, RequestParams rp, AsyncHttpResponseHandler arh) {
		Log.i("test","params="+rp.toString());
		// 5000 ms is 5 s, a tenth of the 50 s that Client uses.
		client.setTimeout(5000);
		client.post(BASE_ASP_URL, rp, arh);
	}
	
	public static void post_new(final Context context, RequestParams rp, AsyncHttpResponseHandler arh) {
		Log.i("test","params="+rp.toString());
		client.setTimeout(5000);
		client.post(BASE_ASP_URL_NEW_TEST, rp, arh);
	}
}
