package com.dorrira.MyDroidLib.orm.core;

import android.database.sqlite.SQLiteStatement;

/**
 * Fills one statement per batch entry; index runs over the entries counted by getBatchSize.
 */
public interface CompiledStatementSetter {
    /**
     * Set parameter values on the given SQLiteStatement.
     */
    void setValue(SQLiteStatement ps,int index);

    int getBatchSize();
}
