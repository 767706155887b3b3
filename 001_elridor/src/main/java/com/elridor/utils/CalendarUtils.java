/*
 * Converts between text, Calendar and epoch milliseconds using one of two fixed patterns,
 * "yyyy-MM-dd HH:mm:ss" or the same pattern with ".SSS". A type key picks the pattern: only SECOND
 * selects the seconds pattern, and any other value, null included, selects milliseconds. Each call
 * builds a fresh non-lenient SimpleDateFormat, so no formatter is shared between threads, and
 * out-of-range fields fail instead of rolling over. Parsing and formatting use the JVM default
 * time zone. convertToSameDay is the one method that takes a caller-supplied pattern.
 */
package com.elridor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    public static String MILLISECOND = "Millisecond";
    public static String SECOND = "Second";

    private CalendarUtils() {
        // empty
    }

    /**
     * Compares with equals on SECOND, so a null type falls to the else branch rather than
     * throwing.
     */
    private static SimpleDateFormat parser(String type) {
        if (SECOND.equals(type)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Non-lenient, so "2021-02-30 10:00:00" throws ParseException instead of rolling
            // forward to a day in March.
            sdf.setLenient(false);
            return sdf;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            sdf.setLenient(false);
            return sdf;
        }
    }

    /**
     * Expects the millisecond pattern, for example "2020-01-05 10:20:30.123"; text without the
     * ".SSS" part throws ParseException.
     */
    public static Calendar stringToCalendar(String dateTime) throws ParseException {
        Date date;
        date = parser(CalendarUtils.MILLISECOND).parse(dateTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Lets the caller choose the pattern through the same type key: CalendarUtils.SECOND parses
     * "2020-01-05 10:20:30", and any other key expects milliseconds.
     */
    public static Calendar stringToCalendar(String dateTime, String formatType) throws ParseException {
        Date date;
        date = parser(formatType).parse(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Parses time with the caller's pattern, then moves it onto the calendar day of date while
     * keeping its time of day. For example, "08:30" with "HH:mm" parses to 08:30 on the epoch day,
     * and set(year, month, day) replaces only those three fields, giving 08:30 on date's day. This
     * formatter is left lenient, unlike those from parser.
     */
    public static Calendar convertToSameDay(String time, String format, Calendar date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date ctime;
        ctime = sdf.parse(time);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ctime);
        // Leaves hour, minute, second and millisecond as parsed; only the date fields come from
        // date.
        calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        return calendar;
    }

    /**
     * Returns "" for null rather than throwing; otherwise the output has millisecond precision.
     */
    public static String calendarToString(Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        return parser(CalendarUtils.MILLISECOND).format(calendar.getTime());
    }

    /**
     * Unlike the overload above, has no null guard, so a null calendar throws
     * NullPointerException.
     */
    public static String calendarToString(Calendar calendar, String formatType) {
        return parser(formatType).format(calendar.getTime());
    }

    /**
     * Returns "" for any negative value; zero formats the epoch instant in the default time zone.
     * The long is boxed, and DateFormat.format accepts a Number as milliseconds.
     */
    public static String longToString(long milliSecond, String formatType) {
        if (milliSecond < 0) {
            return "";
        }

        return parser(formatType).format(milliSecond);
    }
}
