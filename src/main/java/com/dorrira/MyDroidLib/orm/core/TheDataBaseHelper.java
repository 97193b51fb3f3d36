package com.dorrira.MyDroidLib.orm.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the library's database; the sessions make each table when they first use it.
 */
public class TheDataBaseHelper extends SQLiteOpenHelper {

	/**
	 * One fixed file name, so every helper opens the same database.
	 */
	private static final String DATABASE_NAME = "MyDroidLib.db";
	/**
	 * Raising this runs onUpgrade, which changes nothing, so existing tables keep their columns.
	 */
	private static final int DATABASE_VERSION = 1;

	public TheDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tables are made by SerenaSession.checkTableExist
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
