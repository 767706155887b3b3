/*
 * Holds the filters for a history query: a person, a time window, watch lists and their groups,
 * cameras, hit levels and an alert-only flag, plus a sort order and a result limit. Each setter
 * returns this, so a caller can build the criteria in one chained expression. Only the order and
 * the limit have defaults; every other filter stays null until it is set.
 */
package com.elridor.struct;

import com.elridor.constant.HistoryQueryOrder;

import java.util.Calendar;
import java.util.List;

public class HistorySearchCriteria {

    private String personId;
    /**
     * Kept as a Calendar, stored by reference; the setter does not check that it comes before
     * endTime.
     */
    private Calendar startTime;
    private Calendar endTime;
    /**
     * The list is stored as given, so changes the caller makes to it later show up through the
     * getter.
     */
    private List<String> watchListIds;
    private List<String> watchListGroups;
    private List<String> cameraIds;
    /**
     * Hit levels are held as strings, not as the HitLevel enum used by HitInfo.
     */
    private List<String> hitLevels;
    /**
     * Boxed Boolean, so besides true and false it can stay null when the caller never sets it.
     */
    private Boolean alertOnly;
    /**
     * Newest-first by time unless setOrderBy replaces it.
     */
    private HistoryQueryOrder orderBy = HistoryQueryOrder.DESC_BY_TIME;
    /**
     * Cap on the number of results, 100000 unless setCount lowers or raises it; the setter accepts
     * any int, including zero and negative values.
     */
    private int count = 100000;

    public Calendar getStartTime() {
        return startTime;
    }

    public HistorySearchCriteria setStartTime(Calendar startTime) {
        this.startTime = startTime;
        return this;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public HistorySearchCriteria setEndTime(Calendar endTime) {
        this.endTime = endTime;
        return this;
    }

    public List<String> getWatchListIds() {
        return watchListIds;
    }

    public HistorySearchCriteria setWatchListIds(List<String> watchListIds) {
        this.watchListIds = watchListIds;
        return this;
    }

    public List<String> getWatchListGroups() {
        return watchListGroups;
    }

    public HistorySearchCriteria setWatchListGroups(List<String> watchListGroups) {
        this.watchListGroups = watchListGroups;
        return this;
    }

    public String getPersonId() {
        return personId;
    }

    public HistorySearchCriteria setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public List<String> getCameraIds() {
        return cameraIds;
    }

    public HistorySearchCriteria setCameraIds(List<String> cameraIds) {
        this.cameraIds = cameraIds;
        return this;
    }

    public List<String> getHitLevels() {
        return hitLevels;
    }

    public HistorySearchCriteria setHitLevels(List<String> hitLevels) {
        this.hitLevels = hitLevels;
        return this;
    }

    public int getCount() {
        return count;
    }

    public HistorySearchCriteria setCount(int count) {
        this.count = count;
        return this;
    }

    public HistoryQueryOrder getOrderBy() {
        return orderBy;
    }

    public HistorySearchCriteria setOrderBy(HistoryQueryOrder orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public Boolean getAlertOnly() {
        return alertOnly;
    }

    public HistorySearchCriteria setAlertOnly(Boolean alertOnly) {
        this.alertOnly = alertOnly;
        return this;
    }

    @Override
    public String toString() {
        return "HistorySearchCriteria{" +
                "personId='" + personId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", watchListIds=" + watchListIds +
                ", watchListGroups=" + watchListGroups +
                ", cameraIds=" + cameraIds +
                ", hitLevels=" + hitLevels +
                ", alertOnly=" + alertOnly +
                ", orderBy=" + orderBy +
                ", count=" + count +
                '}';
    }
}
