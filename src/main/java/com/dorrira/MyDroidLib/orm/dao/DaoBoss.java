package com.dorrira.MyDroidLib.orm.dao;

import android.content.Context;

import com.dorrira.MyDroidLib.orm.core.session.DefaultSession;
import com.dorrira.MyDroidLib.orm.core.session.SerenaSession;

/**
 * Creates SerenaSession instances; each call returns a new session.
 */
public class DaoBoss {
	
	/**
	 * No caching: each call opens a separate session, so callers must not assume shared state.
	 */
	public static SerenaSession  getSqliteSession(Context context){
		return new DefaultSession(context);
	}
}
