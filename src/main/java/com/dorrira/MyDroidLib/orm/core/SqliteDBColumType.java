/*
 * Names SQLite column type keywords and maps between each constant and its SQL text.
 */
package com.dorrira.MyDroidLib.orm.core;

public enum SqliteDBColumType {
	DBColumNull(""),
	DBColumInt("INT"),
	DBColumInteger("INTEGER"),
	DBColumTinyInt("TINYINT"),	
	DBColumSmallInt("SMALLINT"),
	DBColumSmallMediumInt("MEDIUMINT"),
	DBColumSmallBigInt("BIGINT"),
	DBColumSmallInt2("INT2"),
	DBColumSmallInt8("INT8"),
	DBColumVARCHAR_255("VARCHAR(255)"),
	DBColumTEXT("TEXT"),
	DBColumCLOB("CLOB"),
	DBColumBLOB("BLOB"),
	DBColumREAL("REAL"),
	DBColumDOUBLE("DOUBLE"),
	DBColumFLOAT("FLOAT"),
	DBColumNUMERIC("NUMERIC"),
	DBColumBOOLEAN("BOOLEAN"),
	DBColumDATE("DATE"),
	DBColumDATETIME("DATETIME");
	private String value;
	
	private SqliteDBColumType(String value) {
		this.value=value;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "integer" or any unknown name returns DBColumNull,
	 * as do null and an empty string.
	 */
	public static SqliteDBColumType fromValue(String v)
	{
		if("".equals(v)||v==null)
		{
			return DBColumNull;
		}
		for (SqliteDBColumType c: SqliteDBColumType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		return DBColumNull;
	}
}
