/*
 * Holds one record as a mutable value object: when and from which source it appeared, its status
 * and match data, its face images split into kept and junk lists, enrollment counters, liveness
 * and access-control flags, face attributes and a veil indicator. State lives only in the fields,
 * and all setters but setAlertInfoList return this, so callers can build a record in one chained
 * expression. The only derived value is withVeil, which interprets the integer veil flag. Lists
 * start empty and Calendars start null, and nothing here checks that fields agree with each other.
 */
package com.elridor.vo;

import com.elridor.constant.RecordEnrollStatus;
import com.elridor.constant.RecordStatus;
import com.elridor.face.CgtFaceAttribute;
import com.elridor.struct.AlertInfo;
import com.elridor.struct.HitInfo;
import com.elridor.struct.Liveness;
import com.elridor.struct.RecordTraceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordVo {
    private String id;
    private Calendar appearedTime;
    private String modelId;
    private String sourceId;
    private String sourceName;
    private String sourceZone;
    private String sourceLocation;
    private String videoId;
    private RecordStatus status;
    private boolean autoDiscarded;
    private HitInfo hitInfo;
    /**
     * The lists here and mergedPersonId start as empty ArrayLists, so a fresh record never hands
     * back null from their getters; passing null to a setter undoes that.
     */
    private List<HitInfo> hitInfoList = new ArrayList<>();
    private List<AlertInfo> alertInfoList = new ArrayList<>();
    private String imageId;
    private Calendar lastAppearedTime;
    private List<String> mergedPersonId = new ArrayList<>();
    private List<FaceImageDataVo> imageList = new ArrayList<>();
    private List<FaceImageDataVo> junkImageList = new ArrayList<>();
    private RecordTraceInfo traceInfo;
    private Calendar createTime;
    private Calendar modifyTime;
    private int enrolledSuccessCount;
    private int enrolledImageCount;
    /**
     * Starts as NONE rather than null, so a record that never went through enrollment still
     * reports a status.
     */
    private RecordEnrollStatus enrollStatus = RecordEnrollStatus.NONE;
    private boolean liveliness;
    private int livelinessValue;
    private boolean accessControl;
    private int accessControlValue;
    private boolean end;
    private Liveness processedLiveness;
    private CgtFaceAttribute cgtFaceAttribute;
    /**
     * -1 is the unset default, and withVeil treats it as unknown like any value other than 0 or 1;
     * veil below also starts at -1.0f, and nothing here ties it to bVeil.
     */
    private int bVeil = -1;
    private float veil = -1.0f;

    // Maps bVeil to a tri-state: 1 -> false, 0 -> true, anything else -> null (unknown)
    public Boolean withVeil() {
        // Example: after setbVeil(0) this returns true, while a fresh record still at -1 returns
        // null, so callers unboxing the result to boolean must check for null first.
        if (bVeil == 1) {
            return false;
        } else if (bVeil == 0) {
            return true;
        }
        return null;
    }

    public Calendar getAppearedTime() {
        return appearedTime;
    }

    /**
     * Calendars are stored by reference throughout this class, so later changes to the passed
     * Calendar also show up in this record.
     */
    public RecordVo setAppearedTime(Calendar appearedTime) {
        this.appearedTime = appearedTime;
        return this;
    }

    public RecordStatus getStatus() {
        return status;
    }

    public RecordVo setStatus(RecordStatus status) {
        this.status = status;
        return this;
    }

    public String getId() {
        return id;
    }

    public RecordVo setId(String id) {
        this.id = id;
        return this;
    }

    public String getModelId() {
        return modelId;
    }

    public RecordVo setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public RecordVo setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public String getSourceName() {
        return sourceName;
    }

    public RecordVo setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public String getSourceZone() {
        return sourceZone;
    }

    public RecordVo setSourceZone(String sourceZone) {
        this.sourceZone = sourceZone;
        return this;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public RecordVo setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
        return this;
    }

    /**
     * A single HitInfo kept alongside hitInfoList; the two are set separately, and nothing here
     * makes the list contain this entry.
     */
    public HitInfo getHitInfo() {
        return hitInfo;
    }

    public RecordVo setHitInfo(HitInfo hitInfo) {
        this.hitInfo = hitInfo;
        return this;
    }

    public boolean getAutoDiscarded() {
        return this.autoDiscarded;
    }

    public RecordVo setAutoDiscarded(boolean autoDiscarded) {
        this.autoDiscarded = autoDiscarded;
        return this;
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes this record directly;
     * setImageList likewise keeps the caller's own list.
     */
    public List<FaceImageDataVo> getImageList() {
        return imageList;
    }

    public RecordVo setImageList(List<FaceImageDataVo> imageList) {
        this.imageList = imageList;
        return this;
    }

    /**
     * Kept separate from imageList; the two lists are independent, and nothing here moves entries
     * between them.
     */
    public List<FaceImageDataVo> getJunkImageList() {
        return junkImageList;
    }

    public RecordVo setJunkImageList(List<FaceImageDataVo> junkImageList) {
        this.junkImageList = junkImageList;
        return this;
    }

    public RecordTraceInfo getTraceInfo() {
        return traceInfo;
    }

    public RecordVo setTraceInfo(RecordTraceInfo traceInfo) {
        this.traceInfo = traceInfo;
        return this;
    }

    /**
     * Same sharing rule as the image lists: the stored list is the very one handed in or handed
     * out.
     */
    public List<String> getMergedPersonId() {
        return mergedPersonId;
    }

    public RecordVo setMergedPersonId(List<String> mergedPersonId) {
        this.mergedPersonId = mergedPersonId;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    public RecordVo setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public String getImageId() {
        return imageId;
    }

    public RecordVo setImageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    public Calendar getLastAppearedTime() {
        return lastAppearedTime;
    }

    public RecordVo setLastAppearedTime(Calendar lastAppearedTime) {
        this.lastAppearedTime = lastAppearedTime;
        return this;
    }

    public Calendar getCreateTime() {
        return createTime;
    }

    public RecordVo setCreateTime(Calendar createTime) {
        this.createTime = createTime;
        return this;
    }

    public Calendar getModifyTime() {
        return modifyTime;
    }

    public RecordVo setModifyTime(Calendar modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    /**
     * Plain counter; nothing here ties it to the imageList size, to enrolledImageCount or to
     * enrollStatus.
     */
    public int getEnrolledSuccessCount() {
        return enrolledSuccessCount;
    }

    public RecordVo setEnrolledSuccessCount(int enrolledSuccessCount) {
        this.enrolledSuccessCount = enrolledSuccessCount;
        return this;
    }

    public int getEnrolledImageCount() {
        return enrolledImageCount;
    }

    public RecordVo setEnrolledImageCount(int enrolledImageCount) {
        this.enrolledImageCount = enrolledImageCount;
        return this;
    }

    public RecordEnrollStatus getEnrollStatus() {
        return enrollStatus;
    }

    public RecordVo setEnrollStatus(RecordEnrollStatus enrollStatus) {
        this.enrollStatus = enrollStatus;
        return this;
    }

    public List<HitInfo> getHitInfoList() {
        return hitInfoList;
    }

    public RecordVo setHitInfoList(List<HitInfo> hitInfoList) {
        this.hitInfoList = hitInfoList;
        return this;
    }

    /**
     * Liveness and access control are each stored as a boolean flag plus an int value that are set
     * independently, and processedLiveness holds a separate Liveness object.
     */
    public boolean getLiveliness() {
        return liveliness;
    }

    public RecordVo setLiveliness(boolean liveliness) {
        this.liveliness = liveliness;
        return this;
    }

    public int getLivelinessValue() {
        return livelinessValue;
    }

    public RecordVo setLivelinessValue(int livelinessValue) {
        this.livelinessValue = livelinessValue;
        return this;
    }

    public boolean getAccessControl() {
        return accessControl;
    }

    public RecordVo setAccessControl(boolean accessControl) {
        this.accessControl = accessControl;
        return this;
    }

    public int getAccessControlValue() {
        return accessControlValue;
    }

    public RecordVo setAccessControlValue(int accessControlValue) {
        this.accessControlValue = accessControlValue;
        return this;
    }

    public boolean isEnd() {
        return end;
    }

    public RecordVo setEnd(boolean end) {
        this.end = end;
        return this;
    }

    public Liveness getProcessedLiveness() {
        return processedLiveness;
    }

    public RecordVo setProcessedLiveness(Liveness processedLiveness) {
        this.processedLiveness = processedLiveness;
        return this;
    }

    public CgtFaceAttribute getCgtFaceAttribute() {
        return cgtFaceAttribute;
    }

    public RecordVo setCgtFaceAttribute(CgtFaceAttribute cgtFaceAttribute) {
        this.cgtFaceAttribute = cgtFaceAttribute;
        return this;
    }

    public List<AlertInfo> getAlertInfoList() {
        return alertInfoList;
    }

    /**
     * Returns void, unlike the other setters here, so it cannot sit inside a chained build and
     * must be called as its own statement.
     */
    public void setAlertInfoList(List<AlertInfo> alertInfoList) {
        this.alertInfoList = alertInfoList;
    }

    /**
     * Raw flag as stored; withVeil gives the interpreted value.
     */
    public int getbVeil() {
        return bVeil;
    }

    public RecordVo setbVeil(int bVeil) {
        this.bVeil = bVeil;
        return this;
    }

    public float getVeil() {
        return veil;
    }

    public RecordVo setVeil(float veil) {
        this.veil = veil;
        return this;
    }
}
