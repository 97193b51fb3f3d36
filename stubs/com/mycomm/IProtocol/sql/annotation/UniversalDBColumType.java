/*
 * Replacement for the IProtocol library's declared column types, written for this build: only
 * the "no declared type" value that MyColumn defaults to.
 */
package com.mycomm.IProtocol.sql.annotation;

public enum UniversalDBColumType {
	DBColumNull("");

	private final String value;

	UniversalDBColumType(String value) {
		this.value = value;
	}

	/**
	 * The type whose value is the given text; DBColumNull for any other text.
	 */
	public static UniversalDBColumType fromValue(String v) {
		for (UniversalDBColumType c : values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		return DBColumNull;
	}
}
