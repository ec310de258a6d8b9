package com.alvalor.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

/**
 * DES encoding of protocol fields (login name, password) sent to the server and of the password
 * kept in the preferences: DES/CBC/PKCS5Padding with the key string as key and its first 8 bytes
 * as IV, carried as Base64 text.
 */
public class DES {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Encrypts {@code data} with {@code key} (at least 8 bytes) and returns it as Base64 text.
	 */
	public static String encode(String key, String data) throws Exception {
		// UTF-8 is used on both sides, so non-ASCII names round-trip.
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8));
		// NO_WRAP keeps the text on one line, ready for a request parameter or a preference value.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/**
	 * Inverse of {@link #encode}. Returns "" for empty or undecodable text (e.g. nothing stored).
	 */
	public static String decodeValue(String key, String data) {
		if (data == null || data.length() == 0) {
			return "";
		}
		try {
			// A wrong key, bad Base64 or bad padding all end in the catch and give "".
			byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
			return new String(bytes, UTF8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// Key and IV both come from the first 8 UTF-8 bytes of the key. A shorter key throws.
		byte[] keyBytes = key.getBytes(UTF8);
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		// PKCS5 padding rounds the output up to the next multiple of 8. For example, 6 bytes give
		// 8 and 8 bytes give 16.
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, secretKey, new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}
}
