package com.alvalor.utils;

import com.google.gson.Gson;

/**
 * Maps JSON text from the server onto the app's info beans with Gson.
 */
public class JSONUtils {
	/**
	 * A single Gson instance is shared across calls, which works because Gson is thread-safe.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Parses one JSON object text into an instance of {@code clazz}. Malformed text throws
	 * Gson's unchecked JsonSyntaxException.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
