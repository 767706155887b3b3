/*
 * Checks the elridor utilities by example: the character filters and stream reader of IOUtility,
 * the strict date formats of CalendarUtils and the lap timer of ElriDorTime. The expected strings
 * show exactly which characters each filter removes and which it keeps.
 */
package com.elridor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.util.Calendar;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void ioUtilityFiltersAndReadBytes() throws Exception {
        // The space and the question mark are removed, while backslashes, colon and dot stay.
        assertEquals("C:\\mydir\\a.txt", IOUtility.pathManipulation("C:\\my dir\\a?.txt"));
        // The accented letter and the semicolon are removed.
        assertEquals("/tmp/x_1-2.jpg", IOUtility.pathManipulation("/tmp/x_1-2.jpg\u00e9;"));
        // The pipe is removed, which leaves the two commands joined.
        assertEquals("ls -lamore", IOUtility.commandWhiteList("ls -la|more"));
        assertEquals("ab-12", IOUtility.tokenManipulation("ab-12zz"));
        // The parentheses, the carriage return and the line feed are removed.
        assertEquals("ab", IOUtility.filterManipulationString("a(b)\r\n"));
        assertEquals("name.jpg", IOUtility.filterManipulationString("<name>【.jpg】"));
        assertNull(IOUtility.filterManipulationString(null));
        // Unlike the plain filter, the header filter removes only the line breaks and keeps the
        // parentheses.
        assertEquals("valuenext(x)", IOUtility.filterHeaderManipulationString("value\r\nnext(x)"));

        byte[] data = new byte[2500]; // more than two 1 KB chunks
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // The overridden close records that readBytes closes the stream itself after reading it to
        // the end.
        boolean[] closed = { false };
        ByteArrayInputStream in = new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        assertArrayEquals(data, IOUtility.readBytes(in));
        assertTrue(closed[0]);
        assertEquals(0, IOUtility.readBytes(new ByteArrayInputStream(new byte[0])).length);
    }

    @Test
    public void calendarUtilsFormatsAndStrictParsing() throws Exception {
        Calendar c = CalendarUtils.stringToCalendar("2024-02-29 23:59:58.123");
        // Calendar months start at 0, so 1 is February; the milliseconds come from the default
        // millisecond format.
        assertEquals(1, c.get(Calendar.MONTH));
        assertEquals(123, c.get(Calendar.MILLISECOND));
        assertEquals("2024-02-29 23:59:58.123", CalendarUtils.calendarToString(c));
        assertEquals("2024-02-29 23:59:58", CalendarUtils.calendarToString(c, CalendarUtils.SECOND));
        assertEquals("2024-02-29 23:59:58", CalendarUtils.longToString(
                CalendarUtils.stringToCalendar("2024-02-29 23:59:58", CalendarUtils.SECOND).getTimeInMillis(), CalendarUtils.SECOND));
        // A negative time gives an empty string, and so does a null calendar.
        assertEquals("", CalendarUtils.longToString(-1, CalendarUtils.SECOND));
        assertEquals("", CalendarUtils.calendarToString(null));
        // strict: no rolling over, and the millisecond form needs its milliseconds
        assertThrows(ParseException.class, () -> CalendarUtils.stringToCalendar("2024-13-01 00:00:00.000"));
        assertThrows(ParseException.class, () -> CalendarUtils.stringToCalendar("2023-02-29 00:00:00", CalendarUtils.SECOND));
        assertThrows(ParseException.class, () -> CalendarUtils.stringToCalendar("2024-02-29 23:59:58"));

        // Takes the time of day from the text and the date from c, giving 07:45:30 on 2024-02-29.
        Calendar same = CalendarUtils.convertToSameDay("07:45:30", "HH:mm:ss", c);
        assertEquals("2024-02-29 07:45:30", CalendarUtils.calendarToString(same, CalendarUtils.SECOND));
    }

    @Test
    public void elriDorTimeCountsFromStartAndPerLap() throws Exception {
        ElriDorTime time = ElriDorTime.getInstance();
        Thread.sleep(30);
        // The first reset returns the time since the previous reset or since construction, and
        // either span includes the 30 ms sleep.
        long lap = time.reset();
        assertTrue(lap >= 30);
        assertTrue(time.reset() < lap); // a new lap starts at each reset
        assertTrue(time.duration() >= lap); // duration still counts from construction
        assertTrue(time.duration(1000L) >= lap * 1000);
    }
}
