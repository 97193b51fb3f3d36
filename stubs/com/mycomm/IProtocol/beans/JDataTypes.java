/*
 * Replacement for the IProtocol library's Java data types, written for this build.
 */
package com.mycomm.IProtocol.beans;

public enum JDataTypes {
	JBoolean, JByte, JChar1, JDate, JDouble, JFloat, JInt, JLong, JShort, JString
}
