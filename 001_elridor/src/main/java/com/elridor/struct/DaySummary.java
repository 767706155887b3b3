package com.elridor.struct;

/**
 * Person count of one day, keyed by the day string.
 */
public class DaySummary {
    private String day;

    private int personCountOfDay;

    public String getDay() {
        return day;
    }

    public DaySummary setDay(String day) {
        this.day = day;
        return this;
    }

    public int getPersonCountOfDay() {
        return personCountOfDay;
    }

    public DaySummary setPersonCountOfDay(int personCountOfDay) {
        this.personCountOfDay = personCountOfDay;
        return this;
    }
}
