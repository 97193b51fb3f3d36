/*
 * Replacement for the IProtocol library's table charsets, written for this build.
 */
package com.mycomm.IProtocol.beans;

public enum MySqlCharSet {
	UTF8("utf8");

	private final String value;

	MySqlCharSet(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
