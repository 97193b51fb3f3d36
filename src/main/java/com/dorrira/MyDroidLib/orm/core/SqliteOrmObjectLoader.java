package com.dorrira.MyDroidLib.orm.core;

import com.dorrira.MyDroidLib.orm.dao.ResultHelp;

import java.util.Map;

public  interface  SqliteOrmObjectLoader
{

	/**
	 * Loads one page of entities; a firstindex or maxresult below 0 turns paging off.
	 */
	public ResultHelp<Object> getScrollData(final AnnotationStructureStrategy annotationStructureStrategy,
			SqliteTemplate sqliteTemplate, final Class clz,long firstindex,
			int maxresult, String[] fields, String wherejpql,
			String[] queryParams, int[] queryParamsTypes, Map<String, String> orderby);
}
