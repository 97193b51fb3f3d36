/*
 * Replacement for the IProtocol library's log holder, written for this build: each call writes
 * one line to standard output.
 */
package com.mycomm.IProtocol.log;

public class UniversalLogHolder {

	public static void d(String tag, String text) {
		print("D", tag, text);
	}

	public static void e(String tag, String text) {
		print("E", tag, text);
	}

	public static void i(String tag, String text) {
		print("I", tag, text);
	}

	public static void w(String tag, String text) {
		print("W", tag, text);
	}

	public static void v(String tag, String text) {
		print("V", tag, text);
	}

	private static void print(String level, String tag, String text) {
		System.out.println(level + "/" + tag + ": " + text);
	}
}
