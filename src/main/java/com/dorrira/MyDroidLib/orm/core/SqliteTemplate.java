/*
 * Declares the database access layer: batch insert and update driven by a CompiledStatementSetter,
 * and a parameterized query whose rows a RowMapper turns into objects, as SimpleOrmObjectLoader
 * uses it.
 */
package com.dorrira.MyDroidLib.orm.core;

import java.util.List;

public  interface  SqliteTemplate
{



    /**
     * Batch insert.
     */
    public  long[] batchInsert(String sql, final CompiledStatementSetter statementSetter);

    public  long[] batchUpdate(String sql, final CompiledStatementSetter statementSetter);

    List<Object> query(String sql, String[] selectionArgs, int[] queryParamsTypes, RowMapper rowMapper);//得到带参的结果集


}
