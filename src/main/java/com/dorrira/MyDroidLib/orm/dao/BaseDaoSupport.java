package com.dorrira.MyDroidLib.orm.dao;

import android.content.Context;

import com.dorrira.MyDroidLib.orm.core.session.DefaultSession;
import com.dorrira.MyDroidLib.orm.core.session.SerenaSession;

/**
 * Common function base implementation has functionality.
 * All the Dao directly or indirectly need to inherit the Class
 * @param <T>
 */
 abstract class BaseDaoSupport<T> implements DAO<T> {

    /**
     * Each DAO owns its own session, created from the given context.
     */
    protected final SerenaSession serenaSession;
    private Context mContext;

    public BaseDaoSupport(Context context) {
        mContext = context;
        this.serenaSession = new DefaultSession(mContext);
    }
}
