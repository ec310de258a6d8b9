package com.alvalor.jsonparser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns a JSON array (e.g. the retObj text that JsonParser.getRetObj gives) into a list of beans
 * with Gson; an empty or null text gives null.
 */
public class GsonParser {

	public static <T> List<T> getBeanListFromJson(String json, TypeToken<? extends List<T>> typeToken) {
		// Text that is not a JSON array of T throws Gson's unchecked JsonSyntaxException.
		return new Gson().fromJson(json, typeToken.getType());
	}
}
