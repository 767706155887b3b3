/*
 * Keeps per-year tallies: a map from month string to MonthSummary, plus a running total
 * personCountOfYear. addSummary is the intended way to add counts, because it updates both the
 * month entry and the yearly total.
 */
package com.elridor.struct;

import java.util.HashMap;
import java.util.Map;

public class YearSummary {
	private String year;
	private int personCountOfYear;
	private Map<String, MonthSummary> monthSummaries = new HashMap<String, MonthSummary>();

	/**
	 * Finds or creates the MonthSummary for the month key, passes the day count on to it and adds
	 * the count to the year total. For example, calls ("03","05",4) and then ("03","06",2) leave
	 * one month entry and a year total of 6.
	 */
	public MonthSummary addSummary(String month, String day, int count) {
		MonthSummary summary = null;
		if (monthSummaries.containsKey(month)) {
			summary = monthSummaries.get(month);
		} else {
			summary = new MonthSummary();
			summary.setMonth(month);
			monthSummaries.put(month, summary);
		}

		summary.addSummary(day, count);
		personCountOfYear += count;

		return summary;
	}

	public Map<String, MonthSummary> getMonthSummaries() {
		return monthSummaries;
	}

	public YearSummary setYear(String year) {
		this.year = year;
		return this;
	}

	public String getYear() {
		return year;
	}

	public int getPersonCountOfYear() {
		return personCountOfYear;
	}

	/**
	 * Overwrites the running total without recounting the months; later addSummary calls add on
	 * top of this value.
	 */
	public YearSummary setPersonCountOfYear(int personCountOfYear) {
		this.personCountOfYear = personCountOfYear;
		return this;
	}
}
