/*
 * Holds the backtick character as a shared quotation-mark constant.
 */
package com.dorrira.MyDroidLib.orm.core;

public class ConstantsKeeper {
	
	public static final String quotation_mark="`";//引号符号


}
