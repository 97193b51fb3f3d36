package com.dorrira.MyDroidLib.orm.core;

import java.util.Map;

/**
 * SQL fragments for the object loaders.
 */
public class Utils {

	/**
	 * The columns joined by commas.
	 */
	public static String buildProjection(String[] colums) {
		// An empty array gives an empty string.
		return String.join(", ", colums);
	}

	/**
	 * "" for no ordering, else " ORDER BY k1 v1, k2 v2" in the map's order.
	 */
	public static String buildOrderby(Map<String, String> orderby) {
		if (orderby == null || orderby.isEmpty()) {
			return "";
		}
		StringBuilder sql = new StringBuilder(" ORDER BY ");
		for (Map.Entry<String, String> entry : orderby.entrySet()) {
			sql.append(entry.getKey()).append(" ").append(entry.getValue()).append(", ");
		}
		// Cuts the last ", ", so {Gadget.amount=desc} gives " ORDER BY Gadget.amount desc".
		return sql.substring(0, sql.length() - 2);
	}
}
