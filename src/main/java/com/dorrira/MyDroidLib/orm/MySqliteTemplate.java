/*
 * Runs SQL against the database from a TheDataBaseHelper: batch insert and update are driven by a
 * CompiledStatementSetter, and queries are mapped row by row through a RowMapper. Each call opens
 * the database, does its work and closes it before returning, so no connection, statement or
 * cursor outlives a call.
 */
package com.dorrira.MyDroidLib.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorrira.MyDroidLib.orm.core.CompiledStatementSetter;
import com.dorrira.MyDroidLib.orm.core.RowMapper;
import com.dorrira.MyDroidLib.orm.core.SqliteTemplate;
import com.dorrira.MyDroidLib.orm.core.TheDataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * implemented sqlite template for android
 * */
public class MySqliteTemplate implements SqliteTemplate {

	private TheDataBaseHelper dbHelper;
	private Context mContext;

	public MySqliteTemplate(Context context, TheDataBaseHelper dbHelper) {
		this.dbHelper = dbHelper;
		this.mContext = context;
	}

	@Override
	public long[] batchInsert(String sql,
			CompiledStatementSetter statementSetter) {
		// There is one slot per batch row. getBatchSize is called again on every loop check, so
		// the setter must return a stable size; with size 0 the transaction commits empty and an
		// empty array is returned.
		long[] record_ids = new long[statementSetter.getBatchSize()];
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		SQLiteStatement stat = database.compileStatement(sql);
		database.beginTransaction();
		try {
			for (int i = 0; i < statementSetter.getBatchSize(); i++) {
				statementSetter.setValue(stat, i);
				// executeInsert gives the new row id, or -1 when the insert fails.
				record_ids[i] = stat.executeInsert();
			}
			database.setTransactionSuccessful();
		} finally {
			// If setValue or an execute call throws, the transaction is rolled back and the
			// database still closed.
			database.endTransaction();
			stat.close();
			database.close();
		}
		return record_ids;
	}

	@Override
	public long[] batchUpdate(String sql, CompiledStatementSetter statementSetter) {
		long[] updateCounts = new long[statementSetter.getBatchSize()];
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		SQLiteStatement stat = database.compileStatement(sql);// compile the sql into a compiledStatement,which means in a pre-compile way.
		database.beginTransaction();
		try {
			for (int i = 0; i < statementSetter.getBatchSize(); i++) {
				statementSetter.setValue(stat, i);
				// Each slot holds the rows affected by that binding, e.g. 2 if the bound WHERE
				// clause matched two rows.
				updateCounts[i] = stat.executeUpdateDelete();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			stat.close();
			database.close();
		}
		return updateCounts;
	}

	@Override
	public List<Object> query(String sql_query, String[] queryParams, int[] queryParamsTypes,RowMapper rowMapper) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// queryParams are passed to rawQuery as selection arguments and bound as strings.
		Cursor cursor = db.rawQuery(sql_query, queryParams);
		List<Object> results = new ArrayList<Object>();
		int rowNum = 0;
		try {
			while (cursor.moveToNext()) {
				// rowNum counts result rows from 0 and is passed to mapRow with each row.
				results.add(rowMapper.mapRow(cursor, rowNum++));
			}
		} finally {
			cursor.close();
			db.close();
		}
		return results;
	}
}
