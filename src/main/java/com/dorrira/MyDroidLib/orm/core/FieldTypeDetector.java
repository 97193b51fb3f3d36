package com.dorrira.MyDroidLib.orm.core;

import com.mycomm.IProtocol.beans.JDataTypes;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Tells which of the mapped Java types a field holds.
 */
public class FieldTypeDetector {

	/**
	 * The type of a primitive, String or Date field; null for any other type.
	 */
	public static JDataTypes getDataType(Field field) {
		// The match is exact, so boxed types such as Integer, subclasses of Date and bean fields
		// all give null.
		Class<?> type = field.getType();
		if (type == boolean.class) return JDataTypes.JBoolean;
		if (type == byte.class) return JDataTypes.JByte;
		if (type == char.class) return JDataTypes.JChar1;
		if (type == double.class) return JDataTypes.JDouble;
		if (type == float.class) return JDataTypes.JFloat;
		if (type == int.class) return JDataTypes.JInt;
		if (type == long.class) return JDataTypes.JLong;
		if (type == short.class) return JDataTypes.JShort;
		if (type == String.class) return JDataTypes.JString;
		if (type == Date.class) return JDataTypes.JDate;
		return null;
	}
}
