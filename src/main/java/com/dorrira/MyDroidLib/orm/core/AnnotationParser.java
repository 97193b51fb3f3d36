package com.dorrira.MyDroidLib.orm.core;

import com.mycomm.IProtocol.sql.annotation.MyColumn;
import com.mycomm.IProtocol.sql.annotation.MyId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an entity class's annotations into its AnnotationStructureStrategy.
 */
public class AnnotationParser {

	/**
	 * The table is named after the class; the id column and the column names default to the field
	 * names, as in SqliteSqlBuilder.
	 */
	public static AnnotationStructureStrategy LoadAnnotationStructureStrategy(Class clz) {
		AnnotationStructureStrategy strategy = new AnnotationStructureStrategy();
		strategy.setTableName(clz.getSimpleName());
		List<Field> simpleFields = new ArrayList<Field>();
		List<String> simpleFieldsNames = new ArrayList<String>();
		// Only fields declared on clz itself are read, not inherited ones, and column order
		// follows getDeclaredFields.
		for (Field field : clz.getDeclaredFields()) {
			MyId myId = field.getAnnotation(MyId.class);
			if (myId != null) {
				// Only the first @MyId field counts; a later one is skipped and never becomes a
				// column either.
				if (strategy.getIdField() == null) {
					strategy.setIdField(field);
					strategy.setIdColumName("".equals(myId.IdColumName()) ? field.getName() : myId.IdColumName());
				}
				continue;
			}
			MyColumn myColumn = field.getAnnotation(MyColumn.class);
			if (myColumn != null) {
				simpleFields.add(field);
				// An empty ColumnName falls back to the field name, so a bare @MyColumn on title
				// gives "title".
				simpleFieldsNames.add("".equals(myColumn.ColumnName()) ? field.getName() : myColumn.ColumnName());
			}
		}
		strategy.setSimpleFields(simpleFields.toArray(new Field[0]));
		strategy.setSimpleFieldsNames(simpleFieldsNames.toArray(new String[0]));
		return strategy;
	}
}
