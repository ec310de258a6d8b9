/*
 * Stand-in replacement for xUtils' RequestParams: the body fields and files of a request, kept as the
 * afinal replacement's params, which HttpUtils hands on to.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class RequestParams {

	private final AjaxParams params = new AjaxParams();

	public void addBodyParameter(String name, String value) {
		params.put(name, value);
	}

	/** A missing file is left out, and the server sees the request without it. */
	public void addBodyParameter(String name, File file) {
		try {
			params.put(name, file);
		} catch (FileNotFoundException e) {
			com.lidroid.xutils.util.LogUtils.i("no file " + file);
		}
	}

	public AjaxParams toAjaxParams() {
		return params;
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
