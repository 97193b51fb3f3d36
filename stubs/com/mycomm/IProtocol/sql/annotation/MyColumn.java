/*
 * Replacement for the IProtocol library's column annotation, written for this build.
 */
package com.mycomm.IProtocol.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MyColumn {
	String ColumnName() default "";

	UniversalDBColumType ColumnType() default UniversalDBColumType.DBColumNull;

	boolean isColumnNullable() default true;

	String ColumnDefaultValue() default "";

	boolean isColumnUnique() default false;
}
