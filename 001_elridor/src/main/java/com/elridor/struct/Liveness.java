/*
 * Holds the result of a liveness check: a live score, a fake score and a LivenessResult verdict.
 * HistoryBasicReportInfo.convert reads the two scores from a record's processed liveness, or uses
 * 0 for each when that liveness is missing.
 */
package com.elridor.struct;

import com.elridor.constant.LivenessResult;

import java.io.Serializable;

public class Liveness implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Ints with no range check. Nothing here derives the verdict from the two scores, since each
     * is set on its own.
     */
    private int liveScore;
    private int fakeScore;
    /**
     * Null until set, so a Liveness can carry scores without a verdict.
     */
    private LivenessResult livenessResult;

    public int getLiveScore() {
        return liveScore;
    }

    public void setLiveScore(int liveScore) {
        this.liveScore = liveScore;
    }

    public int getFakeScore() {
        return fakeScore;
    }

    public void setFakeScore(int fakeScore) {
        this.fakeScore = fakeScore;
    }

    public LivenessResult getLivenessResult() {
        return livenessResult;
    }

    public void setLivenessResult(LivenessResult livenessResult) {
        this.livenessResult = livenessResult;
    }

    @Override
    public String toString() {
        return "Liveness [liveScore=" + liveScore + ", fakeScore=" + fakeScore + ", livenessResult=" + livenessResult
                + "]";
    }

}
