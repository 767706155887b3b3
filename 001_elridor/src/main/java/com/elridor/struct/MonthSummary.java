/*
 * Builds a month's totals from per-day counts. Each new day becomes a DaySummary stored in a map
 * keyed by day, and its count is added to the month's running person total.
 */
package com.elridor.struct;

import java.util.HashMap;
import java.util.Map;

public class MonthSummary {
    private String month;

    private int personCountOfMonth;

    private Map<String, DaySummary> daySummaries = new HashMap<>();

    /**
     * A day already present is ignored and null is returned, so each day counts once: adding 5 and
     * then 3 gives 8, and re-adding the first day leaves 8.
     */
    public DaySummary addSummary(String day, int count) {
        DaySummary ret = null;
        if (!daySummaries.containsKey( day )) {
            ret = new DaySummary();
            ret.setDay( day ).setPersonCountOfDay( count );
            daySummaries.put( day, ret );
            this.personCountOfMonth += count;
        }
        return ret;
    }

    public Map<String, DaySummary> getDaySummary() {
        return daySummaries;
    }

    public int getPersonCountOfMonth() {
        return personCountOfMonth;
    }

    public MonthSummary setPersonCountOfMonth(int personCountOfMonth) {
        this.personCountOfMonth = personCountOfMonth;
        return this;
    }

    public String getMonth() {
        return month;
    }

    public MonthSummary setMonth(String month) {
        this.month = month;
        return this;
    }
}
