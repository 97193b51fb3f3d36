package com.dorrira.MyDroidLib.orm.core;

import android.database.Cursor;

/**
 * 工厂方法，具体返回何种对象是子类的责任
 * @param <T>
 */
public interface  RowMapper<T>
{

    /**
     * Implementations must implement this method to map each row of data
     * in the Cursor. It is only supposed to map values of the current row.
     *
     * @param rs     the Cursor to map (positioned at the current row)
     * @param rowNum the number of the current row
     * @return the result object for the current row
     */
    T mapRow(Cursor rs,int rowNum);
}
