/*
 * Declares the three SQL builders, each taking a table name and reflected fields and returning
 * statement text: create table, insert, update.
 */
package com.dorrira.MyDroidLib.orm.core.sql;

import com.mycomm.IProtocol.sql.annotation.MyTable;

import java.lang.reflect.Field;

public interface SqlBuilder {
		public abstract String doCreateTable(String tablename, MyTable table, Field[] fields);
		public abstract String doInsertInToTable(String tablename, Field[] fields);
		public abstract String doUpdateTable(String tablename, Field[] fields, String idColumName);
	}
