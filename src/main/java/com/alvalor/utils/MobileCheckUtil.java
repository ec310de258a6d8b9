/*
 * Validates mobile numbers with one precompiled pattern, rejecting null first.
 */
package com.alvalor.utils;

import java.util.regex.Pattern;

/**
 * 手机号码校验：11 位、以 1 开头、第二位为 3–9 的号码为有效号码
 */
public class MobileCheckUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean checkMobileIsAvailable(String mobile) {
		// matches() tests the whole string, so "12800000000" fails.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
