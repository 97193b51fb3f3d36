package com.dorrira.MyDroidLib.orm.dao;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO layer providing access to data
 * @param <T> entity type
 */
public interface DAO<T> {

    /**
     * save data entity
     * @param entity
     * @return
     */
    public long save(T entity);
    /**
     * Returns one result per entity, in list order.
     */
    public long[] saveList(List<T> entity);

    /**
     * Deletes the specified IDs
     * @param ids
     */
    public void delete(long... ids);
    /**
     * Array form of delete.
     */
    public void deleteList(long[] ids);

    /**
     * Updates the given entity
     * @param entity
     * @return
     */
    public long update(T entity);
    public long[] updateList(List<T> entity);

    /**
     * Returns the entity of the ID type of the
     * @param id
     * @return
     */
    public T find(long id);
    /**
     * Loads the entities whose ids are given.
     */
    public T[] findByIds(T clazz,long[] ids);
    /**
     * Returns ids of rows matching the condition.
     */
    public long[] findIDs(T clazz, MyQueryCondition condition);

    /**
     * Number of stored rows for the entity type.
     */
    public long getCount();

    /**
     * Get the paging data
     * @param firstindex start position -1 on behalf of all the
     * @param maxresult maximum query data -1 on behalf of all the
     * @param colums Queries the column
     * @param wheresql The query condition does not need to begin "where"
     * @param queryParamsNames Query parameters
     * @param queryParamsTypes SQL types of the query parameters
     * @param orderby Example: orderby.put("person.id", "asc");
     * @return
     */
    public ResultHelp<T> getScrollData(long firstindex, int maxresult, String[] colums, String wheresql, Object[] queryParamsNames, int[] queryParamsTypes, Map<String, String> orderby);
    /**
     * Same query as the full overload, with parameters packed in one object.
     */
    public ResultHelp<T> getScrollData(MyQueryCondition condition);
    /**
     * Uses the where clause with parameter values, without types or ordering.
     */
    public ResultHelp<T> getScrollData(long firstindex, int maxresult, String wheresql, Object[] queryParamsNames);
    /**
     * Entries are applied in map insertion order, hence LinkedHashMap.
     */
    public ResultHelp<T> getScrollData(long firstindex, int maxresult, LinkedHashMap<String, String> orderby);
    /**
     * Pages without condition or ordering.
     */
    public ResultHelp<T> getScrollData(long firstindex, int maxresult);
    /**
     * Returns all data with default parameters.
     */
    public ResultHelp<T> getScrollData();

}
