/*
 * Sort orders for queries: ascending or descending, by name or by time.
 */
package com.elridor.constant;

public enum QueryOrder {

    ASC_BY_NAME,

    DESC_BY_NAME,

    ASC_BY_TIME,

    DESC_BY_TIME,

}
