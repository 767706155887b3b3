/*
 * Trace record for an image dropped from processing, holding the track it belonged to, an
 * ObsoleteReason and the image's score. Each setter returns this for chaining.
 */
package com.elridor.struct;

import com.elridor.constant.ObsoleteReason;

import java.io.Serializable;

public class ImageObsoleteInfo extends BaseTraceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The track id is stored as an int, so 0 is the value when none has been set.
     */
    private int trackId;

    /**
     * Null until setReason is called, since no default reason is given.
     */
    private ObsoleteReason reason;

    private int score;

    public int getTrackId() {
        return trackId;
    }

    public ImageObsoleteInfo setTrackId(int trackId) {
        this.trackId = trackId;
        return this;
    }

    public ObsoleteReason getReason() {
        return reason;
    }

    public ImageObsoleteInfo setReason(ObsoleteReason reason) {
        this.reason = reason;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ImageObsoleteInfo setScore(int score) {
        this.score = score;
        return this;
    }
}
