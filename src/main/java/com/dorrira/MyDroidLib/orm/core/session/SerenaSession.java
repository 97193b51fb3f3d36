/*
 * Declares the entity operations a session offers on SQLite tables: counting, saving, deleting,
 * and finding by id or by MyQueryCondition. It also covers full updates and half updates limited
 * to named columns, given either as an array or as a comma-separated string. Each single-item
 * method sits beside a batch form that takes an array.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import com.dorrira.MyDroidLib.orm.dao.MyQueryCondition;
import com.dorrira.MyDroidLib.orm.dao.ResultHelp;

/**
 * SerenaSession,表对象的操作，如查询，修改，删除
 * 
 */
public interface SerenaSession {

	public long getCount(Class clz);

	public long save(Object object);

	public long[] saveList(Object[] objects);

	public void delete(Class clz,long theId);

	public void deleteList(Class clz,long[] theIds);

	public Object find(Class clz, long theid, boolean forceReload);

	public Object find(Class clz,long theid);

	public Object[] findByIds(Class clz,long[] theId);

	/**
	 * request IDS
	 * */
	public long[] findIDs(Class clz,MyQueryCondition condition);

	/**
	 * 根据特殊条件查找
	 * */
	public ResultHelp<Object> find(Class clz,MyQueryCondition condition);

	public long halfUpdate(Object obj,String colums);

	public long[] halfUpdates(Object[] objs,String colums);
	
	public long halfUpdate(Object obj,String[] colums);

	public long[] halfUpdates(Object[] objs,String[] colums);

	public long update(Object obj);

	public long[] updates(Object[] entities);

	/**
	 * 核对表是否存在，不存在则尝试创建之
	 * */
	public void checkTableExist(Class clz);

}
