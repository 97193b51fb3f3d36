/*
 * Turns the mapped Java data types into SQLite column-type strings from SqliteDBColumType, behind
 * one shared instance that the first getColumTypeDetectorInstance call creates and later calls
 * return.
 */
package com.dorrira.MyDroidLib.orm.core.sql;

import com.dorrira.MyDroidLib.orm.core.SqliteDBColumType;
import com.mycomm.IProtocol.beans.JDataTypes;
import com.mycomm.IProtocol.sql.annotation.UniversalDBColumType;

/**
 * SQLite column types for the mapped Java types; lazy singleton like SqliteSqlBuilder.
 */
public class SqliteColumTypeDetector implements ColumTypeDetector {

	private static ColumTypeDetector columTypeDetector;

	public static ColumTypeDetector getColumTypeDetectorInstance() {
		if (columTypeDetector == null)
			columTypeDetector = new SqliteColumTypeDetector();
		return columTypeDetector;
	}

	@Override
	public String getColumType(JDataTypes datatype) {
		// datatype must not be null, because switching on a null enum throws NullPointerException,
		// and FieldTypeDetector.getDataType gives null for field types it does not map.
		switch (datatype) {
			case JBoolean: return SqliteDBColumType.DBColumBOOLEAN.getValue();
			case JByte: return SqliteDBColumType.DBColumBLOB.getValue();
			case JChar1: return SqliteDBColumType.DBColumTEXT.getValue();
			// JDate gets the same column type as JLong.
			case JDate: return SqliteDBColumType.DBColumSmallBigInt.getValue();
			case JDouble: return SqliteDBColumType.DBColumDOUBLE.getValue();
			case JFloat: return SqliteDBColumType.DBColumFLOAT.getValue();
			case JInt: return SqliteDBColumType.DBColumInteger.getValue();
			case JLong: return SqliteDBColumType.DBColumSmallBigInt.getValue();
			case JShort: return SqliteDBColumType.DBColumSmallInt.getValue();
			// JString falls through to default, so it and any constant not listed above map to
			// TEXT.
			case JString:
			default: return SqliteDBColumType.DBColumTEXT.getValue();
		}
	}

	/**
	 * "" when no type is declared, so the caller falls back to the field's Java type.
	 */
	@Override
	public String getColumType(UniversalDBColumType uColumType) {
		// uColumType is not read, so every call returns the same value.
		return SqliteDBColumType.DBColumNull.getValue();
	}
}
