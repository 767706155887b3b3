/*
 * Flattens a RecordVo and its hit information into one flat report row of strings, primitives and
 * enums. The static convert method is the only place that fills the fields from a record; the
 * getters and setters just hold them. Timestamps are turned into formatted text, a missing
 * liveness result becomes zero scores, and the person and watch-list fields are copied from the
 * record's HitInfo, so each row pairs one sighting with the person it matched.
 */
package com.elridor.struct;

import com.elridor.constant.HitLevel;
import com.elridor.constant.RecordStatus;
import com.elridor.vo.RecordVo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * One report row per record; every field is filled by convert, and none of them is checked or
 * derived after that.
 */
public class HistoryBasicReportInfo {

    private String id;
    /**
     * Text rather than a time type: convert writes it in the "yyyy-MM-dd HH:mm:ss" pattern, or as
     * an empty string when the record has no time.
     */
    private String appearedTime;
    private String lastAppearedTime;
    private boolean liveness;
    private int livenessValue;
    /**
     * Zero both when the record's processed liveness score is zero and when it has no processed
     * liveness at all, so 0 alone does not show which case happened.
     */
    private int livenessLiveScore;
    private int livenessFakeScore;
    private boolean accessControl;
    private int accessControlValue;
    private String imageId;
    private String videoId;
    private RecordStatus status;

    private String personId;
    private String personName;
    private String personRefId;
    private String personSceneId;

    private String watchListId;
    private HitLevel hitLevel;
    private int score;

    private String sourceId;
    private String sourceName;
    private String sourceLocation;
    private String sourceZone;

    /**
     * Filled from HitInfo.category, which HitInfo documents as the person's group id, not from a
     * field named group.
     */
    private String watchListGroup;

    /**
     * Boxed, unlike the other flags, so it can hold null; it is copied as-is from
     * RecordVo.withVeil().
     */
    private Boolean withVeil;

    /**
     * Builds a new row from the record in two passes, first the record's own fields and then those
     * of its HitInfo. vo.getHitInfo() is called without a null check, so the record must carry hit
     * information or a NullPointerException is thrown partway through.
     */
    public static HistoryBasicReportInfo convert(RecordVo vo) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared across
        // calls or threads. It formats with a 24-hour clock in the JVM default time zone.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        HistoryBasicReportInfo info = new HistoryBasicReportInfo();

        // basic
        info.setId(vo.getId());
        // A null appeared time becomes an empty string, not null, so readers of the row never see
        // null here; the value's getTime() result is what gets formatted.
        info.setAppearedTime(vo.getAppearedTime() == null ? "" : sdf.format(vo.getAppearedTime().getTime()));
        info.setLastAppearedTime(vo.getLastAppearedTime() == null ? "" : sdf.format(vo.getLastAppearedTime().getTime()));
        info.setLiveness(vo.getLiveliness());
        info.setLivenessValue(vo.getLivelinessValue());
        // The processed liveness is read twice, once for each score; when it is null both scores
        // fall back to 0.
        info.setLivenessLiveScore(vo.getProcessedLiveness() == null ? 0 : vo.getProcessedLiveness().getLiveScore());
        info.setLivenessFakeScore(vo.getProcessedLiveness() == null ? 0 : vo.getProcessedLiveness().getFakeScore());
        info.setAccessControl(vo.getAccessControl());
        info.setAccessControlValue(vo.getAccessControlValue());
        info.setImageId(vo.getImageId());
        info.setVideoId(vo.getVideoId());
        info.setStatus(vo.getStatus());
        info.setSourceId(vo.getSourceId());
        info.setSourceName(vo.getSourceName());
        info.setSourceLocation(vo.getSourceLocation());
        info.setSourceZone(vo.getSourceZone());

        // hit info
        info.setPersonId(vo.getHitInfo().getPersonId());
        // The hit's refId and sceneId are renamed here to personRefId and personSceneId.
        info.setPersonName(vo.getHitInfo().getPersonName());
        info.setPersonRefId(vo.getHitInfo().getRefId());
        info.setPersonSceneId(vo.getHitInfo().getSceneId());
        info.setHitLevel(vo.getHitInfo().getLevel());
        info.setScore(vo.getHitInfo().getScore());
        info.setWatchListId(vo.getHitInfo().getWatchListId());

        // The hit's category becomes the watch-list group of the row.
        info.setWatchListGroup(vo.getHitInfo().getCategory());
        info.setWithVeil(vo.withVeil());
        return info;
    }

    /**
     * May return null, since convert copies the record's value without a default.
     */
    public Boolean getWithVeil() {
        return withVeil;
    }

    public void setWithVeil(Boolean withVeil) {
        this.withVeil = withVeil;
    }

    public boolean isLiveness() {
        return liveness;
    }

    public void setLiveness(boolean liveness) {
        this.liveness = liveness;
    }

    public int getLivenessValue() {
        return livenessValue;
    }

    public void setLivenessValue(int livenessValue) {
        this.livenessValue = livenessValue;
    }

    public int getLivenessLiveScore() {
        return livenessLiveScore;
    }

    public void setLivenessLiveScore(int livenessLiveScore) {
        this.livenessLiveScore = livenessLiveScore;
    }

    public int getLivenessFakeScore() {
        return livenessFakeScore;
    }

    public void setLivenessFakeScore(int livenessFakeScore) {
        this.livenessFakeScore = livenessFakeScore;
    }

    public int getAccessControlValue() {
        return accessControlValue;
    }

    public void setAccessControlValue(int accessControlValue) {
        this.accessControlValue = accessControlValue;
    }

    public boolean isAccessControl() {
        return accessControl;
    }

    public void setAccessControl(boolean accessControl) {
        this.accessControl = accessControl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppearedTime() {
        return appearedTime;
    }

    public void setAppearedTime(String appearedTime) {
        this.appearedTime = appearedTime;
    }

    public String getLastAppearedTime() {
        return lastAppearedTime;
    }

    public void setLastAppearedTime(String lastAppearedTime) {
        this.lastAppearedTime = lastAppearedTime;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public RecordStatus getStatus() {
        return status;
    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonRefId() {
        return personRefId;
    }

    public void setPersonRefId(String personRefId) {
        this.personRefId = personRefId;
    }

    public String getPersonSceneId() {
        return personSceneId;
    }

    public void setPersonSceneId(String personSceneId) {
        this.personSceneId = personSceneId;
    }

    public HitLevel getHitLevel() {
        return hitLevel;
    }

    public void setHitLevel(HitLevel hitLevel) {
        this.hitLevel = hitLevel;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getWatchListId() {
        return watchListId;
    }

    public void setWatchListId(String watchListId) {
        this.watchListId = watchListId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public String getSourceZone() {
        return sourceZone;
    }

    public void setSourceZone(String sourceZone) {
        this.sourceZone = sourceZone;
    }

    public String getWatchListGroup() {
        return watchListGroup;
    }

    public void setWatchListGroup(String watchListGroup) {
        this.watchListGroup = watchListGroup;
    }

    @Override
    public String toString() {
        // Lists every field except withVeil. Times and enums are printed unquoted, while the id
        // and name strings are printed in single quotes.
        return "HistoryBasicReportInfo{" +
                "id='" + id + '\'' +
                ", appearedTime=" + appearedTime +
                ", lastAppearedTime=" + lastAppearedTime +
                ", liveness=" + liveness +
                ", livenessValue=" + livenessValue +
                ", livenessLiveScore=" + livenessLiveScore +
                ", livenessFakeScore=" + livenessFakeScore +
                ", accessControl=" + accessControl +
                ", accessControlValue=" + accessControlValue +
                ", imageId='" + imageId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", status=" + status +
                ", personId='" + personId + '\'' +
                ", personName='" + personName + '\'' +
                ", personRefId='" + personRefId + '\'' +
                ", personSceneId='" + personSceneId + '\'' +
                ", hitLevel=" + hitLevel +
                ", score=" + score +
                ", watchListId='" + watchListId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", sourceLocation='" + sourceLocation + '\'' +
                ", sourceZone='" + sourceZone + '\'' +
                ", watchListGroup='" + watchListGroup + '\'' +
                '}';
    }
}
