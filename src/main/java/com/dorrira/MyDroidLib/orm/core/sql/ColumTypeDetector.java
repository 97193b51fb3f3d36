/*
 * Declares how an ORM type, given either as a Java data type or as a column-type annotation value,
 * maps to a database column type string.
 */
package com.dorrira.MyDroidLib.orm.core.sql;

import com.mycomm.IProtocol.beans.JDataTypes;
import com.mycomm.IProtocol.sql.annotation.UniversalDBColumType;

public interface ColumTypeDetector {
     String getColumType(JDataTypes datatype);
     String getColumType(UniversalDBColumType uColumType);
}
