/*
 * Holds a camera source's id, name, status and frame rate. Each setter returns this, so a
 * collector can fill all fields in one chained expression.
 */
package com.elridor.struct;

/**
 * The state of one live camera source, as the collector receives it.
 */
public class LiveCameraInfo {
    private String sourceId;
    private String sourceName;
    /**
     * Stays null until setStatus is called, so readers must handle a missing status.
     */
    private SourceStatus status;
    /**
     * A float, so fractional rates are kept; it reads 0 until set.
     */
    private float frameRate;

    public String getSourceId() {
        return sourceId;
    }

    public LiveCameraInfo setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public String getSourceName() {
        return sourceName;
    }

    public LiveCameraInfo setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public SourceStatus getStatus() {
        return status;
    }

    public LiveCameraInfo setStatus(SourceStatus status) {
        this.status = status;
        return this;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public LiveCameraInfo setFrameRate(float frameRate) {
        this.frameRate = frameRate;
        return this;
    }
}
