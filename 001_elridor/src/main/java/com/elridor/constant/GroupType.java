package com.elridor.constant;

/**
 * Group the data according to the time period
 * HOUR
 * DAY
 * WEEK
 * MONTH
 * 
 *
 */
public enum GroupType {
    /**
     * The time unit used to group results for statistics.
     */
    HOUR,
    DAY,
    WEEK,
    MONTH
}
