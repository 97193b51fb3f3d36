/*
 * Runs a paged SELECT over an entity's table and turns each row into a new instance of the entity
 * class. The SQL text is built from the table name, an optional projection, WHERE text, ORDER BY
 * and LIMIT, then passed with its parameters to SqliteTemplate.query. Its RowMapper creates each
 * object and fills it through InstanceBuilder, and the resulting list is wrapped in a ResultHelp.
 */
package com.dorrira.MyDroidLib.orm.core;

import android.database.Cursor;

import com.dorrira.MyDroidLib.orm.dao.ResultHelp;
import com.mycomm.IProtocol.log.UniversalLogHolder;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class SimpleOrmObjectLoader implements SqliteOrmObjectLoader
{

	@Override
	public ResultHelp<Object> getScrollData(final AnnotationStructureStrategy annotationStructureStrategy,
			SqliteTemplate sqliteTemplate, final Class clz,long firstindex,
			int maxresult, String[] fields, String wherejpql,
			String[] queryParams, int[] queryParamsTypes,
			Map<String, String> orderby)
	{
		// Only the template is checked; annotationStructureStrategy and clz are used without a
		// null check.
		if(sqliteTemplate==null)
		{
			throw new RuntimeException("sqliteTemplate is null in SimpleOrmObjectLoader ,game over!");
		}
		String projection = (fields!=null&&fields.length>0)?Utils.buildProjection(fields):" * ";
		// LIMIT is added only when firstindex and maxresult are both above -1, e.g. 20 and 10 give
		// " LIMIT 20, 10", which SQLite reads as offset, then count.
		final String sqlQuery="SELECT "+ projection +" FROM "+annotationStructureStrategy.getTableName()+
		(wherejpql!=null&&!"".equals(wherejpql.trim())?(" WHERE "+wherejpql):(" "))+
		Utils.buildOrderby(orderby)+((firstindex>-1&&maxresult>-1)?(" LIMIT "+firstindex+", "+maxresult):(""));
		UniversalLogHolder.d(getClass().getSimpleName(), sqlQuery);
		// Parameter types given with no parameters make the method return null instead of a
		// ResultHelp, so callers must handle null.
		if((queryParams==null||queryParams.length<=0)&&queryParamsTypes!=null)
		{
			return null;
		}

		// getDeclaredFields covers only fields declared on clz itself, so inherited fields are
		// never filled.
		final Field[] fs = clz.getDeclaredFields();

		List list=sqliteTemplate.query(sqlQuery, queryParams, queryParamsTypes, new RowMapper() {

			@Override
			public Object mapRow(Cursor cursor, int rowNum)
			{
				Object instance;
				try
				{
					// Needs an accessible no-argument constructor; when creation fails, this row
					// maps to null.
					instance = clz.newInstance();
					InstanceBuilder.buildInstance(cursor, instance, fs, annotationStructureStrategy.getIdColumName());
					return instance;
				} catch (InstantiationException ex)
				{
					UniversalLogHolder.e(getClass().getSimpleName(), ex.getMessage());
					return null;
				}catch (IllegalAccessException ex)
				{
					UniversalLogHolder.e(getClass().getSimpleName(), ex.getMessage());
					return null;
				}

			}
		});

		ResultHelp qr = new ResultHelp<Object>();
		qr.setResultlist(list);

		return qr;

	}

}
