/*
 * Replacement for the itool library's SystemUtil, written for this build.
 */
package com.mycomm.itool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtil {

	public static boolean isTxtEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * The MD5 of the bytes as lower-case hex.
	 */
	public static String getMD5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * An optional minus, digits and an optional fraction.
	 */
	public static boolean isNumberString(String text) {
		return text != null && text.matches("-?\\d+(\\.\\d+)?");
	}
}
