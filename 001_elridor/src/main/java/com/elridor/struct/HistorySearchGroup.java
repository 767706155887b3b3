/*
 * A serializable pair of ints, day and hour, that names one time bucket. Its setters return this
 * so both parts can be set in one chained expression.
 */
package com.elridor.struct;

import java.io.Serializable;

public class HistorySearchGroup implements Serializable {

    private static final long serialVersionUID = 3307058441529236044L;

    /**
     * Plain ints with no range check, so any value the caller passes, such as 25 for hour, is
     * stored as it is.
     */
    private int day;
    private int hour;

    public int getDay() {
        return day;
    }

    public HistorySearchGroup setDay(int day) {
        this.day = day;
        return this;
    }

    public int getHour() {
        return hour;
    }

    public HistorySearchGroup setHour(int hour) {
        this.hour = hour;
        return this;
    }

    @Override
    public String toString() {
        return "HistorySearchGroup [day=" + day + ", hour=" + hour + "]";
    }
}
