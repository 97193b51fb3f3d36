/*
 * Implements session operations on SQLite entities. Each call reads the table and id-column names
 * from the class's annotations through AnnotationParser, builds SQL text, and runs it either
 * through the inherited sqliteTemplate or on a database that TheDataBaseHelper opens and the call
 * closes before it returns. Saves and updates first drop null entries. They take fields from the
 * first entity's class, turn each entity into a position-keyed FieldMetaData map, and let a
 * CompiledStatementSetter bind map i to batch row i. Reads go through getScrollData, which loads a
 * page via a SimpleOrmObjectLoader and then counts all matching rows with a second query.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorrira.MyDroidLib.orm.core.AnnotationParser;
import com.dorrira.MyDroidLib.orm.core.AnnotationStructureStrategy;
import com.dorrira.MyDroidLib.orm.core.ClassAnalysis;
import com.dorrira.MyDroidLib.orm.core.CompiledStatementBuilder;
import com.dorrira.MyDroidLib.orm.core.CompiledStatementSetter;
import com.dorrira.MyDroidLib.orm.core.FieldMetaData;
import com.dorrira.MyDroidLib.orm.core.RowMapper;
import com.dorrira.MyDroidLib.orm.core.SimpleOrmObjectLoader;
import com.dorrira.MyDroidLib.orm.core.SqliteOrmObjectLoader;
import com.dorrira.MyDroidLib.orm.core.TheDataBaseHelper;
import com.dorrira.MyDroidLib.orm.core.sql.SqlBuilder;
import com.dorrira.MyDroidLib.orm.core.sql.SqliteSqlBuilder;
import com.dorrira.MyDroidLib.orm.dao.MyQueryCondition;
import com.dorrira.MyDroidLib.orm.dao.ResultHelp;
import com.mycomm.IProtocol.log.UniversalLogHolder;
import com.mycomm.IProtocol.sql.annotation.MyTable;

import java.lang.reflect.Field;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultSession extends SessionSupport implements SerenaSession {

	/**
	 * This class keeps its own Context for the TheDataBaseHelper instances made per call; the
	 * parent class keeps a separate private copy for its template.
	 */
	private Context mContext;

	/**
	 * The same Context goes to the parent, which builds sqliteTemplate from it before this
	 * constructor body runs.
	 */
	public DefaultSession(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public long getCount(Class clz) {
		// A null class gives 0 without touching the database.
		if (clz == null) {
			UniversalLogHolder.d(getClass().getSimpleName(), "entityClass is null!");
			return 0;
		}
		// The class's create-table statement runs before the count query, in line with the
		// interface's rule of creating a missing table.
		checkTableExist(clz);
		String tableName = AnnotationParser.LoadAnnotationStructureStrategy(
				clz).getTableName();
		String idColumName = AnnotationParser
				.LoadAnnotationStructureStrategy(clz).getIdColumName();
		Field[] fields = clz.getDeclaredFields();
		// A class with no declared fields gives -1, which differs from the 0 returned for a null
		// class.
		if (fields == null || fields.length <= 0) {
			UniversalLogHolder.d(getClass().getSimpleName(), "myTable DeclaredFields Annotation is null!");
			return -1;
		}
		// select count(id) as totlesize from table
		String getCountSql = "select count(" + idColumName + ") as totalsize from "+tableName ;
		UniversalLogHolder.d(getClass().getSimpleName(), "in DefaultSession getCountSql:" + getCountSql);
		// The count opens and closes its own readable database instead of using sqliteTemplate.
		SQLiteDatabase db = new TheDataBaseHelper(mContext).getReadableDatabase();
		Cursor c = db.rawQuery(getCountSql, null);
		// count() always yields exactly one row, so moveToNext lands on it and getInt(0) reads the
		// total.
		c.moveToNext();
		int count = c.getInt(0);
		c.close();
		db.close();
		return count;
	}

	/**
	 * Returns null for null, empty or all-null input; otherwise it returns batchInsert's result
	 * for the non-null entities in their given order.
	 */
	@Override
	public long[] saveList(Object[] objects) {
		if (objects != null && objects.length > 0) {
			List targets = new ArrayList();
			for (Object o : objects) {
				if (o != null) {
					targets.add(o);
				}
			}
			// Nulls are removed before anything reads objects[0], so element 0 is a real entity
			// and indexes in metas match the filtered array.
			objects = targets.toArray();
			if (objects.length <= 0)
				return null;
			checkTableExist(objects[0].getClass());
			// The first entity's declared fields drive both the insert SQL and every row's
			// binding, so all entities are expected to share that class.
			Field[] fields = objects[0].getClass().getDeclaredFields();
			final SqlBuilder tableCreator = SqliteSqlBuilder.getSqlBuilderInstance();
			String tableName = AnnotationParser
					.LoadAnnotationStructureStrategy(objects[0].getClass())
					.getTableName();
			// The insert SQL depends only on the table name and fields; entity values are bound
			// later, row by row.
			String sqlInsert = tableCreator.doInsertInToTable(tableName, fields);
			// metas[i] holds the FieldMetaData map for objects[i]; the setter binds
			// metas[position], so positions are read as indexes 0 to getBatchSize()-1 of this
			// array.
			final Map<Integer, FieldMetaData> metas[] = new Map[objects.length];
			int fieldIndex = 0;
			for (Object entity : objects) {
				metas[fieldIndex++] = ClassAnalysis.buildFieldsMap(fields, entity);
			}
			return sqliteTemplate.batchInsert(sqlInsert, new CompiledStatementSetter() {
				@Override
				public void setValue(SQLiteStatement statement, int position) {
					CompiledStatementBuilder.initPreparedStatement(metas[position], statement);
				}

				@Override
				public int getBatchSize() {
					return metas.length;
				}
			});
		}
		return null;
	}

	@Override
	public long save(Object object) {
		if (object == null)
			return -1;
		// The new row's id, or -1 for a null object.
		long[] ids = saveList(new Object[]{object});
		// A null array from saveList or from the template maps to -1; otherwise element 0 is the
		// result for the single entity.
		return ids == null ? -1 : ids[0];
	}

	@Override
	public void delete(Class clz,long theId) {
		// A single id goes through the IN-list path, for example 5 gives "delete from t where id
		// in(5 )".
		deleteList(clz, new long[]{theId});
	}

	@Override
	public void deleteList(Class clz,long[] theIds) {
		// A null class or a null or empty id array returns without opening the database.
		if (theIds == null || theIds.length <= 0 || clz == null)
			return;
		String idName = AnnotationParser.LoadAnnotationStructureStrategy(clz)
				.getIdColumName();
		// delete from table where id in (1,2,3,4,5,6)
		StringBuilder sql_delete = new StringBuilder();
		sql_delete.append("delete from ")
				.append(AnnotationParser.LoadAnnotationStructureStrategy(clz).getTableName())
				.append(" where ").append(idName).append(" in(");
		for (long myid : theIds) {
			sql_delete.append(myid).append(" ,");
		}
		// Only the trailing comma is cut, so ids 3 and 4 give "in(3 ,4 )". The ids are longs
		// written as digits, so the statement has no bound parameters.
		sql_delete.deleteCharAt(sql_delete.length() - 1);
		sql_delete.append(")");
		UniversalLogHolder.d(getClass().getSimpleName(), "the sql is :" + sql_delete);
		SQLiteDatabase db = new TheDataBaseHelper(mContext).getReadableDatabase();
		db.execSQL(sql_delete.toString());
		db.close();
	}

	@Override
	public Object find(Class clz,long theid, boolean forceReload) {
		// Looks up by id as a one-row page (first index 0, max 1); the parameter type BIGINT is passed
		// through with the id string. forceReload is not read.
		String idColumName = AnnotationParser
				.LoadAnnotationStructureStrategy(clz).getIdColumName();
		// select * from table where id = ? 
		ResultHelp<Object> ss = find(clz,new MyQueryCondition(0, 1, null, new StringBuilder()
				.append(idColumName).append(" = ? ").toString(), new String[] { theid + "" },
				new int[]{Types.BIGINT}, null));
		// A null ResultHelp and an empty list both give null.
		if (ss == null)
			return null;
		List list = ss.getResultlist();
		if(list != null&&list.size()>0)
			return list.get(0);
		return null;
	}

	@Override
	public Object find(Class clz,long theid) {
		return find(clz,theid , false);
	}

	@Override
	public ResultHelp<Object> find(Class clz,MyQueryCondition condition) {
		// A null class gives null rather than an empty ResultHelp.
		if(clz == null )
			return null;
		// A null condition asks for every row: -1 for first index and max result, and null for
		// columns, where clause, parameters and order.
		if (condition == null)
			return getScrollData(clz,-1, -1, null, null, null, null, null);
		else
			return getScrollData(clz,condition.getFirstindex(),
					condition.getMaxresult(), condition.getColums(), condition
							.getWheresql(), condition.getQueryParamsNames(),
					condition.getQueryParamsTypes(), condition.getOrderby());
	}

	@Override
	public long update(Object obj) {
		if (obj == null)
			return -1;
		long[] rs = updates(new Object[]{obj});
		return rs == null ? -1 : rs[0];
	}

	@Override
	public long[] updates(Object[] entities) {
		// Follows the same flow as saveList, but the SQL comes from doUpdateTable with the id
		// column, and each map is built with buildFieldsMap's extra true argument.
		if (!(entities == null || entities.length <= 0)) {
			List targets = new ArrayList();
			for (Object o : entities) {
				if (o != null) {
					targets.add(o);
				}
			}
			entities = targets.toArray();
			if (entities.length <= 0)
				return null;
			String tableName = AnnotationParser
					.LoadAnnotationStructureStrategy(entities[0].getClass())
					.getTableName();
			String idColumName = AnnotationParser
					.LoadAnnotationStructureStrategy(entities[0].getClass())
					.getIdColumName();
			Field[] fields = entities[0].getClass().getDeclaredFields();
			SqlBuilder tableCreator = SqliteSqlBuilder
					.getSqlBuilderInstance();
			String sql_update = tableCreator.doUpdateTable(tableName, fields,
					idColumName);
			final Map<Integer, FieldMetaData> metas[] = new Map[entities.length];
			int fieldIndex = 0;
			for (Object entity : entities) {
				metas[fieldIndex++] = ClassAnalysis.buildFieldsMap(fields,
						entity, true);
			}
			return sqliteTemplate.batchUpdate(sql_update, new CompiledStatementSetter() {
				@Override
				public void setValue(SQLiteStatement statement, int position) {
					CompiledStatementBuilder.initPreparedStatement(metas[position], statement);
				}

				@Override
				public int getBatchSize() {
					return metas.length;
				}
			});
		}
		// Only null or empty input gets here; an all-null array returns null earlier without this
		// log.
		UniversalLogHolder.d(getClass().getSimpleName(),"the entityClass is null or entity is null in save!");
		return null;
	}

	@Override
	public long halfUpdate(Object obj,String[] colums) {
		long[] updates = halfUpdates(new Object[]{obj}, colums);
		return updates == null ? -1 : updates[0];
	}

	@Override
	public long[] halfUpdates(Object[] objs,String[] colums) {
		// Unlike the other batch methods, null or empty input throws here instead of returning
		// null.
		if (objs == null || objs.length <= 0)
			throw new RuntimeException("invalide update ,no data to apply!");
		List targets = new ArrayList();
		for (Object o : objs) {
			if (o != null) {
				targets.add(o);
			}
		}
		objs = targets.toArray();
		// With no column list, the call becomes a full update of every field through updates.
		if (colums == null || colums.length <= 0)
			return updates(objs);
		String tableName = AnnotationParser
				.LoadAnnotationStructureStrategy(objs[0].getClass())
				.getTableName();
		String idColumName = AnnotationParser
				.LoadAnnotationStructureStrategy(objs[0].getClass())
				.getIdColumName();
		StringBuilder sql_halfUpdate = new StringBuilder();
		// UPDATE table_name SET column1 = value1,column2 = value2... WHERE condition
		sql_halfUpdate.append("UPDATE " + tableName + " SET ");
		// Each column is back-quoted and bound to a '?', then the last comma is cut. Columns a and
		// b give "UPDATE t SET `a` = ? ,`b` = ?  WHERE id=?".
		for (String colum : colums)
			sql_halfUpdate.append("`").append(colum).append("` = ? ,");
		sql_halfUpdate.deleteCharAt(sql_halfUpdate.length() - 1);
		sql_halfUpdate.append(" WHERE ").append(idColumName).append("=?");
		UniversalLogHolder.d(getClass().getSimpleName(),
				"sqlHalfUpdate:" + sql_halfUpdate.toString());
		Field[] fields = objs[0].getClass().getDeclaredFields();
		final Map<Integer, FieldMetaData> metas[] = new Map[objs.length];
		int fieldIndex = 0;
		// The column names are passed on to buildFieldsMap, whose maps have to line up with the
		// SET placeholders followed by the id placeholder.
		for (Object entity : objs) {
			metas[fieldIndex++] = ClassAnalysis.buildFieldsMap(fields, entity,
					true, colums);
		}
		UniversalLogHolder.d(getClass().getSimpleName(), "the FieldMetaData:" + metas[0]);
		return sqliteTemplate.batchUpdate(sql_halfUpdate.toString(),
				new CompiledStatementSetter() {
					@Override
					public void setValue(SQLiteStatement statement, int position) {
						CompiledStatementBuilder.initPreparedStatement(metas[position], statement);
					}

					@Override
					public int getBatchSize() {
						return metas.length;
					}
				});
	}

	@Override
	public void checkTableExist(Class clz) {
		if (clz == null)
			return;
		// Called by every count and save. It builds the create statement from the MyTable
		// annotation and the declared fields, then runs it on a fresh writable database.
		Field[] fields = clz.getDeclaredFields();
		MyTable myTable = (MyTable) clz.getAnnotation(MyTable.class);
		String tableName = AnnotationParser
				.LoadAnnotationStructureStrategy(clz).getTableName();
		String sqlCreateTable = SqliteSqlBuilder
				.getSqlBuilderInstance().doCreateTable(tableName, myTable, fields);
		UniversalLogHolder.d(getClass().getSimpleName(),
				"the sqlCreateTable is:" + sqlCreateTable);
		SQLiteDatabase db = new TheDataBaseHelper(mContext)
				.getWritableDatabase();
		db.execSQL(sqlCreateTable);
		db.close();
	}

	/**
	 * Loads one page through a loader chosen by the class's relation fields, then sets on the
	 * result the total number of rows matching whereSql, ignoring paging. Only a class with
	 * neither a one-to-one nor a one-to-many field gets a SimpleOrmObjectLoader. Every other case,
	 * including both being set, leaves the loader null and throws UnsupportedOperationException.
	 */
	private ResultHelp<Object> getScrollData(Class clz,final long firstindex,int maxresult,
			String[] colums, String whereSql, String[] queryParams,
			int[] queryParamsTypes, Map<String, String> orderby) {
		AnnotationStructureStrategy annotationStructureStrategy = AnnotationParser
				.LoadAnnotationStructureStrategy(clz);
		UniversalLogHolder.d(getClass().getSimpleName(),
				"AnnotationStructureStrategy:"+annotationStructureStrategy);
		SqliteOrmObjectLoader objectLoader = null;
		// 看该类是否有一对一或者一对多到情况，如果有，有几个
		if (annotationStructureStrategy.getFieldOneToOne() == null
				&& annotationStructureStrategy.getFieldOneToMany() == null)
			objectLoader = new SimpleOrmObjectLoader();
		if (annotationStructureStrategy.getFieldOneToOne() != null && annotationStructureStrategy.getFieldOneToMany() == null)
			objectLoader = null;
		if (annotationStructureStrategy.getFieldOneToMany() != null && annotationStructureStrategy.getFieldOneToOne() == null)
			objectLoader = null;
		if (objectLoader == null)
			throw new UnsupportedOperationException(
					"Not supported yet. Because objectLoader is null");
		ResultHelp<Object> rs = objectLoader.getScrollData(annotationStructureStrategy,
				sqliteTemplate, clz, firstindex, maxresult, colums, whereSql,
				queryParams, queryParamsTypes, orderby);
		// A null page skips the count query.
		if (rs == null)
			return null;
		// counter
		SQLiteDatabase db_counter = new TheDataBaseHelper(mContext).getReadableDatabase();
		// select count(id) from table where a > ?
		String sqlCounter = new StringBuilder().append("SELECT COUNT(")
				.append(annotationStructureStrategy.getIdColumName())
				.append(") FROM ").append(annotationStructureStrategy.getTableName())
				.append(whereSql == null || "".equals(whereSql.trim()) ? " " : new StringBuilder().append(" WHERE ").append(whereSql).toString()).toString();
		// The where clause's '?' placeholders take the same values as the page query.
		Cursor c = db_counter.rawQuery(sqlCounter, queryParams);
		// The count always yields one row. For example, whereSql "age > ?" gives "SELECT COUNT(id)
		// FROM t WHERE age > ?", while a blank whereSql counts the whole table.
		c.moveToNext();
		rs.setTotalrecord(c.getInt(0));
		c.close();
		db_counter.close();
		return rs;
	}
	
	@Override
	public long halfUpdate(Object obj,String colums){
		// A null object, a null column string or an empty column string gives -1 before any
		// parsing.
		if(obj==null||colums == null || "".equals(colums))
			return -1;
		long[] rs = halfUpdates(new Object[]{obj}, colums);
		return rs == null ? -1:rs[0];
	}
	
	@Override
	public long[] halfUpdates(Object[] objs,String colums){
		// Null input returns null here, whereas the array overload throws on empty objects.
		if(objs==null||colums == null || "".equals(colums))
			return null;
		// A comma-separated column string; spaces around each name are dropped, so "a, b" gives a and b.
		return halfUpdates(objs, colums.trim().split("\\s*,\\s*"));
	}

	@Override
	public long[] findIDs(Class clz, MyQueryCondition condition) {
		if(clz ==null || condition == null)
			return null;
		// Builds "SELECT id FROM t", adds WHERE with the trimmed clause and then "LIMIT first,
		// max". LIMIT is left out when either value is -1 or less, so 10 and 5 give "LIMIT 10, 5".
		final AnnotationStructureStrategy annotationStructureStrategy = AnnotationParser
				.LoadAnnotationStructureStrategy(clz);
		// select id from table where a like ? limit ?,2 
		String sqlQueryIDs =  new StringBuilder().append("SELECT ")
				.append(annotationStructureStrategy.getIdColumName()).append(" FROM ")
				.append(annotationStructureStrategy.getTableName())
				.append(condition.getWheresql() == null || "".equals(condition.getWheresql().trim()) ? " " : new StringBuilder().append(" WHERE ").append(condition.getWheresql().trim()).toString())
				.append(condition.getFirstindex()<=-1||condition.getMaxresult()<=-1?""
						:new StringBuilder().append(" LIMIT ").append(condition.getFirstindex()).append(", ")
							.append(condition.getMaxresult()).toString())
				.toString();
		UniversalLogHolder.d(getClass().getSimpleName(), sqlQueryIDs);
		// If either parameter names or types is null or empty while the other is non-null, null is
		// returned before the query runs.
		if((condition.getQueryParamsNames() == null||condition.getQueryParamsNames().length<=0)
				&& condition.getQueryParamsTypes() !=null)
			return null;
		if((condition.getQueryParamsTypes() == null||condition.getQueryParamsTypes().length<=0)
				&& condition.getQueryParamsNames() !=null)
			return null;
		List ids = sqliteTemplate.query(sqlQueryIDs,
				condition.getQueryParamsNames(), condition.getQueryParamsTypes(),
				new RowMapper<Long> (){
					@Override
					public Long mapRow(Cursor cursor, int rowNum) {
						// Reads the id from each row by column name and boxes it as a Long.
						return cursor.getLong(cursor.getColumnIndex(annotationStructureStrategy
								.getIdColumName()));
					}
		});
		if(ids == null || ids.isEmpty())
			return null;
		long[] myids = new long[ids.size()];
		int counter = 0;
		for(Object thid:ids){
			if(thid == null)
				continue;
			// Each element is turned back into a primitive long through its string form.
			myids[counter++] = Long.valueOf(thid.toString());
		}
		return myids;
	}

	@Override
	public Object[] findByIds(Class clz, long[] theId) {
		// theId must be non-null, because it is iterated without a check.
		AnnotationStructureStrategy annotationStructureStrategy = AnnotationParser
				.LoadAnnotationStructureStrategy(clz);
		// theTable.id IN(12,37,123,3412)
		StringBuilder where = new StringBuilder();
		where.append(" ").append(annotationStructureStrategy.getTableName()).append(".").append(annotationStructureStrategy
				.getIdColumName()).append(" IN(");
		// An empty id array gives "IN()", which matches no row.
		for(long id:theId)
			where.append(id).append(",");
		if(theId.length>0)
			where.deleteCharAt(where.length()-1);
		where.append(")");
		// Rows come back in ascending id order, using the same table-qualified column as the where
		// clause, and -1, -1 turns paging off.
		Map<String, String> orderby = new LinkedHashMap<String, String>();
		orderby.put(annotationStructureStrategy.getTableName()+"."+annotationStructureStrategy.getIdColumName(), "asc");
		MyQueryCondition condition = new MyQueryCondition(-1, -1, null,
				where.toString(), null, null,
				orderby);
		// The condition only packs these values; they are unpacked straight into getScrollData.
		ResultHelp rs = getScrollData(clz,condition.getFirstindex(),
				condition.getMaxresult(), condition.getColums(), condition
						.getWheresql(), condition.getQueryParamsNames(),
				condition.getQueryParamsTypes(), condition.getOrderby());
		if (rs == null)
			return null;
		return rs.getResultlist().toArray();
	}

}
