/*
 * Turns reflected bean fields and their MyId/MyColumn annotations into SQLite statement strings.
 * Create-table output declares the id column first, then each mapped column, then the primary key
 * and an optional unique constraint. Insert and update output use "?" placeholders in field array
 * order, so values must be bound in that same order. A column's type comes from its annotation, or
 * from the Java field type when the annotation gives none; a field with neither gets no column in
 * any of the three statements.
 */
package com.dorrira.MyDroidLib.orm.core.sql;

import com.dorrira.MyDroidLib.orm.core.FieldTypeDetector;
import com.mycomm.IProtocol.beans.JDataTypes;
import com.mycomm.IProtocol.beans.MySqlCharSet;
import com.mycomm.IProtocol.log.UniversalLogHolder;
import com.mycomm.IProtocol.sql.annotation.MyColumn;
import com.mycomm.IProtocol.sql.annotation.MyId;
import com.mycomm.IProtocol.sql.annotation.MyTable;
import com.mycomm.IProtocol.sql.annotation.UniversalDBColumType;

import java.lang.reflect.Field;

public class SqliteSqlBuilder implements SqlBuilder {

	private static SqlBuilder sqlBuilder;

	/**
	 * Built lazily on the first call and reused afterwards; the builder keeps no state between
	 * calls.
	 */
	public static SqlBuilder getSqlBuilderInstance() {
		if (sqlBuilder == null)
			sqlBuilder = new SqliteSqlBuilder();
		return sqlBuilder;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public String doCreateTable(String tablename, MyTable table, Field[] fields) {
		// "".equals(null) is false, so the null test that follows still runs; an empty or null
		// input yields null, not a statement.
		if ("".equals(tablename) || tablename == null || table == null || fields == null || fields.length <= 0) {
			return null;
		}
		UniversalLogHolder.d(getClass().getSimpleName(), "theTableName is:" + tablename);
		String tableIdColumName = "";
		// Only the first MyId field found names the id column, because of the break; if its
		// IdColumName is empty, the field name is used.
		for(Field candidate: fields){
			MyId myId = candidate.getAnnotation(MyId.class);
			if (myId != null) {
				/*
				 * MyId 会检测bean对象中，是否含有指定到column，如果没有就用成员变量的名字代替
				 */
				tableIdColumName = myId.IdColumName();
				if ("".equals(tableIdColumName) || tableIdColumName == null) {
					tableIdColumName = candidate.getName();
				} 
				break;
			}
		}
		// The id column is always written first as INTEGER; its PRIMARY KEY constraint is appended
		// after all other columns.
		String sqlCreateTable = "CREATE TABLE IF NOT EXISTS `" + tablename+ "`" + " ( "+"`"+tableIdColumName+"`"+" INTEGER ,";
		MySqlCharSet universalCharSet = table.tableCharset();
		universalCharSet.getValue();
		String uniqueColum = null;
		for (Field field : fields) {
			if (field.isAnnotationPresent(MyId.class)) {
				// skip MyId item
				continue;
			}
			field.setAccessible(true);
			if (field.isAnnotationPresent(MyColumn.class)) {
				// 得到字段上的 MyColumn 注解
				MyColumn myColumn = field.getAnnotation(MyColumn.class);
				// 得到 列名
				String colName = myColumn.ColumnName();
				if ("".equals(colName) || colName == null) {
					colName = field.getName();
				}
				// The quoted name keeps a trailing space, and this same string is reused for the
				// UNIQUE clause.
				colName ="`"+colName+"`" +" ";

				// 其次查找对应数据库中的数据类型
				String colType = SqliteColumTypeDetector
						.getColumTypeDetectorInstance().getColumType(
								myColumn.ColumnType());
				// The annotation's type is used unless it maps to DBColumNull or is empty; then
				// the Java field type decides, and a field type with no mapping is skipped.
				if (UniversalDBColumType.DBColumNull.equals(UniversalDBColumType.fromValue(colType)) 
						|| "".equals(colType) || colType == null) {
					JDataTypes jDataType = FieldTypeDetector
							.getDataType(field);
					if (jDataType != null ){
						colType = SqliteColumTypeDetector
								.getColumTypeDetectorInstance().getColumType(
										jDataType);
					}else{
						//TODO 如果自定义对象 bean对象里面的成员变量是其他对象，那么可以创建关联的表。
						// Such a field gets no column here, nor in the insert and update statements.
						continue;
					}

				}
				sqlCreateTable = sqlCreateTable + colName + " " + colType + " ";

				// 其他内容设置
				// 是否必填
				if (myColumn.isColumnNullable()) {
					sqlCreateTable = sqlCreateTable + ",";
				}
				if (!myColumn.isColumnNullable()) {
					// 是否有默认值

					if (field.getType().toString().contains("String") || field.getType().toString().contains("char")) {
						sqlCreateTable = sqlCreateTable + " NOT NULL DEFAULT " + 
								"`"	+ myColumn.ColumnDefaultValue() + "`" + ",";
					}else {
						sqlCreateTable = sqlCreateTable + " NOT NULL DEFAULT " + 
								myColumn.ColumnDefaultValue() + ",";
					}
					
				}
				// Each unique column overwrites the last, so only the last unique column in array
				// order reaches the UNIQUE clause.
				if (myColumn.isColumnUnique()) {
					uniqueColum = colName;
				}
			}
		}
		// Example: table user with id uid and one nullable column name of type T gives "CREATE
		// TABLE IF NOT EXISTS `user` ( `uid` INTEGER ,`name`  T , PRIMARY KEY ( `uid`) ) ".
		sqlCreateTable = sqlCreateTable + " PRIMARY KEY ( " + 
				"`"+tableIdColumName+ "`"+") "+
				(uniqueColum == null ? "" : (" , UNIQUE (" + uniqueColum + ")"))
				+ ") ";
		return sqlCreateTable;
	}
	@Override
	public String doInsertInToTable(String tablename, Field[] fields) {
		if ("".equals(tablename) || tablename == null || fields == null || fields.length <= 0) {
			return null;
		}
		UniversalLogHolder.d(getClass().getSimpleName(), "theTableName is:" + tablename);
		StringBuffer sql_saveList = new StringBuffer("INSERT INTO " + tablename
				+ "(");
		int fieldCounter = 0;
		for (Field field : fields) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(MyId.class)) {
				// skip MyId item
				continue;
			}
			// A field of a type that has no column, such as a bean, is left out, as ClassAnalysis
			// binds no value for it.
			if (field.isAnnotationPresent(MyColumn.class) && FieldTypeDetector.getDataType(field) != null) {
				MyColumn myColumn = field.getAnnotation(MyColumn.class);
					// 得到 列名
					String columName = myColumn.ColumnName();
					if ("".equals(columName) || columName == null) {
						columName = field.getName();
					}
					sql_saveList.append("`").append(columName).append("`").append(",");
					fieldCounter++;
			}
		}
		// Removes the comma after the last column name.
		sql_saveList.deleteCharAt(sql_saveList.length() - 1);
		sql_saveList.append(")  VALUES(");
		// fieldCounter placeholders, one per column; with name and age this gives "INSERT INTO
		// user(`name`,`age`)  VALUES( ? , ? )".
		for (int i = 0; i < fieldCounter; i++) {
			if (i != (fieldCounter - 1)) {
				sql_saveList.append(" ? ,");
			} else {
				sql_saveList.append(" ? )");
			}
		}
		UniversalLogHolder.d(getClass().getSimpleName(), "the doInsertInToTable sql===:" + sql_saveList);
		if (sql_saveList == null) {
			throw new RuntimeException("sql_save insert is null");
		}
		return sql_saveList.toString();
	}

	@Override
	public String doUpdateTable(String tablename, Field[] fields, String idColumName) {
		if ("".equals(tablename) || tablename == null || fields == null || fields.length <= 0 || idColumName == null
				|| idColumName.length() <= 0) {
			return null;
		}
		StringBuilder sql_update = new StringBuilder("UPDATE " + tablename + " SET ");
		// Unlike insert, MyId fields are not skipped; every mapped MyColumn field becomes "col = ?"
		// in array order.
		for (Field field : fields) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(MyColumn.class) && FieldTypeDetector.getDataType(field) != null) {
				
				MyColumn myColumn = field.getAnnotation(MyColumn.class);
				// 得到 列名
				String columName = myColumn.ColumnName();
				if ("".equals(columName) || columName == null) {
					columName = field.getName();
				}
				// Expand the column list
				sql_update
				.append("`").append(columName).append("`").append(" = ? ,");
			}
		}
		// Removes the trailing comma, so a single name field gives "UPDATE user SET `name` = ?
		// WHERE uid=?"; the id is bound last.
		sql_update.deleteCharAt(sql_update.length() - 1);
		sql_update.append(" WHERE ").append(idColumName).append("=?");
		return sql_update.toString();
	}

}
