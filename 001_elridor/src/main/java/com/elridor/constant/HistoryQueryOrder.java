/*
 * Sort orders for history queries, each pairing the column to sort on with a direction word; both
 * orders sort on appearedTime.
 */
package com.elridor.constant;

/**
 * Query history sort
 * 
 *
 */
public enum HistoryQueryOrder {

    ASC_BY_TIME("appearedTime", "asc"), // Ascending
    DESC_BY_TIME("appearedTime", "desc"); // Descending

    private String columnName; // Query column
    private String sort; // Sorting method

    HistoryQueryOrder(String columnName, String sort) {
        this.columnName = columnName;
        this.sort = sort;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getSort() {
        return sort;
    }
}
