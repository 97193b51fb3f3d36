/*
 * Base class for sessions: the constructor stores the Context and builds the shared
 * sqliteTemplate, a MySqliteTemplate over a new TheDataBaseHelper, for subclasses' batch writes
 * and queries.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import android.content.Context;

import com.dorrira.MyDroidLib.orm.MySqliteTemplate;
import com.dorrira.MyDroidLib.orm.core.SqliteTemplate;
import com.dorrira.MyDroidLib.orm.core.TheDataBaseHelper;

public class SessionSupport {

	private Context mContext;
	protected SqliteTemplate sqliteTemplate;

	public SessionSupport(Context context) {
		super();
		this.mContext = context;
		sqliteTemplate = new MySqliteTemplate(context,new TheDataBaseHelper(context));
	}
}
