/*
 * Exercises the elridor data classes through their public setters and converters: day, month and
 * year person counts, a serialized trace record, report conversions from records, result ordering,
 * code lookups and expiry-date parsing. Each test builds its input with the chained setters and
 * checks the converted output field by field, so an expected string here pins the exact format the
 * converters produce. The tests share no state, and the at helper fixes every calendar to the same
 * day so that only the time of day varies.
 */
package com.elridor.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elridor.LFISFaceMatching.struct.VerifyMethod;
import com.elridor.constant.ImageProcessResult;
import com.elridor.constant.ObsoleteReason;
import com.elridor.struct.db.DatabaseType;
import com.elridor.vo.PersonInfoVo;
import com.elridor.vo.RecordVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class DataRulesTest {

    /**
     * Every time built here falls on 2024-03-01, so any difference between two results comes only
     * from hour, minute and second.
     */
    private static Calendar at(int hour, int minute, int second) {
        return new GregorianCalendar(2024, Calendar.MARCH, 1, hour, minute, second);
    }

    @Test
    public void monthAndYearTotals() {
        MonthSummary month = new MonthSummary();
        // addSummary hands back the new day entry, and the month total is the sum of its day
        // entries.
        assertEquals(3, month.addSummary("01", 3).getPersonCountOfDay());
        month.addSummary("02", 4);
        // A repeated day key returns null and keeps the first count, so the month total is 3 + 4 =
        // 7, not 16.
        assertNull(month.addSummary("01", 9)); // a day is counted once
        assertEquals(7, month.getPersonCountOfMonth());
        assertEquals(3, month.getDaySummary().get("01").getPersonCountOfDay());

        YearSummary year = new YearSummary();
        // The year creates the month entry the first time its key is used and returns it.
        MonthSummary jan = year.addSummary("2024-01", "01", 3);
        // The same month key returns the same month object, which now holds 3 + 4; adding 5 for
        // February makes the year total 12.
        assertSame(jan, year.addSummary("2024-01", "02", 4));
        year.addSummary("2024-02", "01", 5);
        assertEquals(12, year.getPersonCountOfYear());
        assertEquals(7, jan.getPersonCountOfMonth());
    }

    @Test
    public void recordTraceInfoToBytesAndBack() throws Exception {
        RecordTraceInfo trace = new RecordTraceInfo().setId("rec-1");
        trace.getExtractInfos().add(new ImageExtractInfo().setCaptureTime(at(8, 0, 0)).setScore(77));
        trace.getModelInfos().add(new ImageModelInfo().setImageCount(2).setEnd(true));
        trace.getSearchInfos().add(new ImageSearchInfo().setResult(SearchResult.getDefaultResult().setPersonId("p1")));
        trace.getAnalysisInfos().add(new ImageAnalysisInfo());
        trace.getObsoleteInfos().add(new ImageObsoleteInfo().setReason(ObsoleteReason.BLUR_E));

        // Writes the whole trace with Java serialization and reads it back; each kind of info list
        // keeps its entries and their field values.
        RecordTraceInfo back = RecordTraceInfo.fromByteArray(RecordTraceInfo.toByteArrary(trace));
        assertEquals("rec-1", back.getId());
        assertEquals(at(8, 0, 0), back.getExtractInfos().get(0).getCaptureTime());
        assertEquals(77, back.getExtractInfos().get(0).getScore());
        assertTrue(back.getModelInfos().get(0).isEnd());
        assertEquals("p1", back.getSearchInfos().get(0).getResult().getPersonId());
        assertSame(ObsoleteReason.BLUR_E, back.getObsoleteInfos().get(0).getReason());

        // other classes stay refused, and bytes that are no serialized object fail
        ByteArrayOutputStream other = new ByteArrayOutputStream();
        new ObjectOutputStream(other).writeObject(new HashMap<String, String>());
        assertThrows(InvalidClassException.class, () -> RecordTraceInfo.fromByteArray(other.toByteArray()));
        // Three bytes lack the serialization stream header, so reading fails with an IOException.
        assertThrows(IOException.class, () -> RecordTraceInfo.fromByteArray(new byte[] { 1, 2, 3 }));
    }

    @Test
    public void personAttendanceAndHistoryReportConvert() {
        PersonInfoVo info = new PersonInfoVo("Ann", "staff").setRefID("R7").setSampleImageId("img");
        // A veil value of 0 is reported as "true" below, while the last record never sets one.
        RecordVo first = new RecordVo().setId("r1").setAppearedTime(at(8, 0, 0)).setSourceName("gate").setbVeil(0);
        RecordVo last = new RecordVo().setId("r2").setAppearedTime(at(10, 5, 59)).setSourceName("hall");

        PersonAttendance a = PersonAttendance.convert(info, first, last);
        assertEquals("R7", a.getRefId());
        assertEquals("2024-03-01 08:00:00", a.getFirstAppearedTime());
        assertEquals("true", a.getFirstAppearedWithVeil());
        assertEquals("", a.getLastAppearedWithVeil()); // veil unknown
        // 08:00:00 to 10:05:59 is 2 h 5 min 59 s; the seconds are dropped, giving 125 minutes and
        // the text " 2h05m" with its leading space.
        assertEquals(125, a.getDuration());
        assertEquals(" 2h05m", a.getStrDuration());
        // With the later record passed as first, the difference is negative and is reported as 0
        // minutes and an empty text.
        PersonAttendance reversed = PersonAttendance.convert(info, last, first);
        assertEquals(0, reversed.getDuration());
        assertEquals("", reversed.getStrDuration());
        // Without records the times become empty strings, while the veil flags stay null.
        PersonAttendance none = PersonAttendance.convert(info, null, null);
        assertEquals("", none.getFirstAppearedTime());
        assertNull(none.getFirstAppearedWithVeil());

        Liveness liveness = new Liveness();
        liveness.setLiveScore(90);
        first.setHitInfo(new HitInfo().setPersonId("p1").setCategory("vip").setScore(88))
                .setProcessedLiveness(liveness).setLiveliness(true);
        // A single record yields an empty last time; the group comes from the hit's category, the
        // score from the hit and the live score from the processed liveness.
        HistoryBasicReportInfo r = HistoryBasicReportInfo.convert(first);
        assertEquals("2024-03-01 08:00:00", r.getAppearedTime());
        assertEquals("", r.getLastAppearedTime());
        assertEquals("vip", r.getWatchListGroup());
        assertEquals(88, r.getScore());
        assertEquals(90, r.getLivenessLiveScore());
        assertTrue(r.isLiveness());
        assertEquals(Boolean.TRUE, r.getWithVeil());
        // An empty hit and no processed liveness give a live score of 0, and an unset veil gives
        // null rather than false.
        r = HistoryBasicReportInfo.convert(last.setHitInfo(new HitInfo()));
        assertEquals(0, r.getLivenessLiveScore());
        assertNull(r.getWithVeil());
    }

    @Test
    public void searchResultOrderAndEquality() {
        List<SearchResult> results = new ArrayList<>(Arrays.asList(new SearchResult().setPersonId("a").setScore(80),
                new SearchResult().setPersonId("b").setScore(95), new SearchResult().setPersonId("c").setScore(10)));
        // The default result doubles as the comparator and sorts by score from high to low: b 95,
        // a 80, c 10.
        results.sort(SearchResult.getDefaultResult());
        assertEquals("b", results.get(0).getPersonId());
        assertEquals("c", results.get(2).getPersonId());
        // equal by person id alone; no id is equal only to itself
        assertEquals(new SearchResult().setPersonId("a").setScore(1), results.get(1));
        // Names and scores differ between the two sets, yet they match because hashing follows the
        // same person id.
        assertEquals(new HashSet<>(results), new HashSet<>(Arrays.asList(new SearchResult().setPersonId("a").setPersonName("Ann"),
                new SearchResult().setPersonId("b"), new SearchResult().setPersonId("c").setScore(99))));
        assertNotEquals(new SearchResult(), new SearchResult());
    }

    @Test
    public void lookups() {
        // Extract failures map to their obsolete reasons, and both success and null fall back to
        // UNHANDLED.
        assertSame(ObsoleteReason.BLUR_E, ObsoleteReason.fromExtractResult(ImageProcessResult.BLUR_FAILURE));
        assertSame(ObsoleteReason.POSE_YAW_E, ObsoleteReason.fromExtractResult(ImageProcessResult.POS_YAW_FAILURE));
        assertSame(ObsoleteReason.UNHANDLED, ObsoleteReason.fromExtractResult(ImageProcessResult.SUCCESS));
        assertSame(ObsoleteReason.UNHANDLED, ObsoleteReason.fromExtractResult(null));

        // valueOf takes the numeric code that value() returns; 0 is MToN, and 1 has no method, so
        // it gives null.
        assertSame(VerifyMethod.Max, VerifyMethod.valueOf(VerifyMethod.Max.value()));
        assertSame(VerifyMethod.MToN, VerifyMethod.valueOf(0));
        assertNull(VerifyMethod.valueOf(1));
        assertSame(LivenessErrorType.poseNotChanged, LivenessErrorType.valueOf(4));
        assertSame(LivenessErrorType.allNotChanged, LivenessErrorType.valueOf(3)); // combinations are not mapped
        // The name match ignores case, and an unknown name throws IllegalArgumentException whose
        // message is the name given.
        assertSame(DatabaseType.MySQL, DatabaseType.fromString("MYSQL"));
        assertEquals("db2", assertThrows(IllegalArgumentException.class, () -> DatabaseType.fromString("db2")).getMessage());
    }

    @Test
    public void productInfoExpiryDates() {
        // The date text and the calendar are kept in step, so setting either one updates the
        // other.
        ProductInfo info = new ProductInfo().setExpiredDate("2025-12-31");
        assertEquals(new GregorianCalendar(2025, Calendar.DECEMBER, 31).getTime(), info.getExpiredCal().getTime());
        // Setting a calendar writes back only its date in yyyy-MM-dd form, and the 10:00 time is
        // dropped.
        assertEquals("2024-03-01", info.setExpiredCal(at(10, 0, 0)).getExpiredDate());
        assertEquals(new GregorianCalendar(2026, Calendar.JANUARY, 1).getTime(),
                info.setExpiredDate("2025-13-01").getExpiredCal().getTime()); // lenient: month 13 rolls over
        // The current time is taken before the call so that the fallback calendar can be checked
        // against it.
        long before = System.currentTimeMillis();
        info.setExpiredDate("never"); // unparsable: the text is kept, the calendar holds the current time
        assertEquals("never", info.getExpiredDate());
        assertTrue(info.getExpiredCal().getTimeInMillis() >= before);
    }
}
