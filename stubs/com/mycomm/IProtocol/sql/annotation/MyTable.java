/*
 * Replacement for the IProtocol library's table annotation, written for this build.
 */
package com.mycomm.IProtocol.sql.annotation;

import com.mycomm.IProtocol.beans.MySqlCharSet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MyTable {
	MySqlCharSet tableCharset() default MySqlCharSet.UTF8;
}
