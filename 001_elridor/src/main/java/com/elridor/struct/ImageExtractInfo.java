/*
 * Trace record for a face extraction step on one image: the capture time, four step durations and
 * a resulting score, on top of what BaseTraceInfo holds. Each setter returns this so the record
 * can be filled in one chained expression.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.Calendar;

public class ImageExtractInfo extends BaseTraceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Calendar captureTime;

    /**
     * Each duration is a long, and the unit is whatever the caller measured in; nothing here
     * converts or checks it.
     */
    private long locationTime;
    private long extractTime;
    private long qualityTime;
    /**
     * Kept apart from qualityTime, so the two quality checks are timed separately.
     */
    private long isoQualityTime;

    /**
     * Int score with no range check; the meaning of its scale comes from the code that sets it.
     */
    private int score;

    public long getLocationTime() {
        return locationTime;
    }

    public ImageExtractInfo setLocationTime(long locationTime) {
        this.locationTime = locationTime;
        return this;
    }

    public long getExtractTime() {
        return extractTime;
    }

    public ImageExtractInfo setExtractTime(long extractTime) {
        this.extractTime = extractTime;
        return this;
    }

    public long getQualityTime() {
        return qualityTime;
    }

    public ImageExtractInfo setQualityTime(long qualityTime) {
        this.qualityTime = qualityTime;
        return this;
    }

    public long getIsoQualityTime() {
        return isoQualityTime;
    }

    public ImageExtractInfo setIsoQualityTime(long isoQualityTime) {
        this.isoQualityTime = isoQualityTime;
        return this;
    }

    public Calendar getCaptureTime() {
        return captureTime;
    }

    public ImageExtractInfo setCaptureTime(Calendar captureTime) {
        this.captureTime = captureTime;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ImageExtractInfo setScore(int score) {
        this.score = score;
        return this;
    }
}
