/*
 * Carries the paging, column, filter, parameter and ordering inputs for a scrolled query. Callers
 * set values through the full constructor or through setters, most of which return this so calls
 * can be chained. Parameter values and their java.sql.Types codes are kept in parallel arrays that
 * line up with the "?" placeholders in wheresql. forceReload is a flag passed along with the other
 * values.
 */
package com.dorrira.MyDroidLib.orm.dao;

import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * getScrollData entrance encapsulates the parameters
 */
public class MyQueryCondition {
	/**
	 * Per the DAO paging contract, -1 in firstindex or maxresult stands for all rows.
	 */
	private long firstindex;
	private int maxresult;
	private String[] colums;           // All fields or specified fields
	private String wheresql;           // All condition or specify conditions
	private String[] queryParamsNames;   // Query parameter values
	private int [] queryParamsTypes;    // SQL types of the query parameters
	private Map<String, String> orderby;  // Order or descending groupby.
	private boolean forceReload;

	public MyQueryCondition() {
	}


    public MyQueryCondition(long firstindex, int maxresult){
        // Only paging is set; columns, where clause, parameters and ordering stay null.
        this(firstindex,maxresult,null,null,null,null,null);
    }

    /**
     * @param firstindex
     * @param maxresult
     * @param colums
     * @param wheresql
     * @param queryParamsNames
     * @param queryParamsTypes
     * @param orderby
     */
	public MyQueryCondition( long firstindex, int maxresult, String[] colums, String wheresql,String[] queryParamsNames, int[] queryParamsTypes, Map<String, String> orderby) {
		this.firstindex = firstindex;
		this.maxresult = maxresult;
		this.colums = colums;
		this.wheresql = wheresql;
        this.queryParamsNames =queryParamsNames;
        this.queryParamsTypes = queryParamsTypes;
		this.orderby = orderby;
 
	}
	
	public long getFirstindex() {
		return firstindex;
	}
	/**
	 * Takes an int, which is widened into the long field, so offsets above the int range cannot be
	 * set here.
	 */
	public MyQueryCondition setFirstindex(int firstindex) {
		this.firstindex = firstindex;
		return this;
	}
	public int getMaxresult() {
		return maxresult;
	}
	public MyQueryCondition setMaxresult(int maxresult) {
		this.maxresult = maxresult;
		return this;
	}

	public String[] getColums() {
		return colums;
	}
	public MyQueryCondition setColums(String[] colums) {
		this.colums = colums;
		return this;
	}

	public String[] getQueryParamsNames() {
		return queryParamsNames;
	}
	public MyQueryCondition setQueryParamsNames(String[] queryParamsNames) {
		this.queryParamsNames = queryParamsNames;
		return this;
	}

	public int[] getQueryParamsTypes() {
		return queryParamsTypes;
	}

	public MyQueryCondition setQueryParamsTypes(int[] queryParamsTypes) {
		this.queryParamsTypes = queryParamsTypes;
		return this;
	}

	public Map<String, String> getOrderby() {
		return orderby;
	}
	public MyQueryCondition setOrderby(Map<String, String> orderby) {
		this.orderby = orderby;
		return this;
	}

    public String getWheresql() {
        return wheresql;
    }

    /**
     * Unlike most setters here, this returns void and cannot be chained.
     */
    public void setWheresql(String wheresql) {
        this.wheresql = wheresql;
    }

    public boolean isForceReload() {
        return forceReload;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * Example: the types VARCHAR and INTEGER match the string and numeric params.
     */
    private void testSample(){
        String [] colums ={"uid","userName","userPwd","age"};
        String where =" userName = ? and age = ? ";
        // The numeric value is passed as the string "58"; its type entry below, INTEGER, declares
        // what it holds.
        String [] queryParamsNames = {"zhangsan",58+""};
        int [] queryParamsTypes = {Types.VARCHAR,Types.INTEGER};
        // LinkedHashMap keeps insertion order, so uid asc comes before age desc when the map is
        // iterated.
        Map<String, String> orderby = new LinkedHashMap<String, String>();
        orderby.put("User.uid", "asc");
        orderby.put("User.age", "desc");
       // The -1 paging values request every matching row, per the DAO contract.
       new MyQueryCondition(-1,-1,colums,where,queryParamsNames,queryParamsTypes,orderby);
    }

    @Override
    public String toString() {
        // Arrays are concatenated with their default Object.toString, so the output shows array
        // identities, not their elements.
        return "MyQueryCondition{" +
                "firstindex=" + firstindex +
                ", maxresult=" + maxresult +
                ", colums=" + colums +
                ", wheresql=" + wheresql +
                ", queryParamsNames=" + queryParamsNames +
                ", queryParamsTypes=" + queryParamsTypes +
                ", orderby=" + orderby +
                ", forceReload=" + forceReload +
                '}';
    }
}
