/*
 * Pairs a source id with the SearchResult found there and answers whether that pair fits a query
 * by source, person id or person name. The checks run in a fixed order: source first, then person
 * id, then person name.
 */
package com.elridor.struct;

import java.io.Serializable;

public class LivingPersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sourceId;
    private SearchResult searchResult;

    public LivingPersonInfo(String sourceId, SearchResult searchResult) {
        this.sourceId = sourceId;
        this.searchResult = searchResult;
    }

    public String getSourceId() {
        return sourceId;
    }

    public LivingPersonInfo setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public LivingPersonInfo setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
        return this;
    }

    /**
     * A given source must match or the result is false. After that, personId is compared when it
     * is non-null, else personName, else a source match alone is enough. With no source, personId
     * or personName must match, and false is returned when both are null. For example, sourceId
     * "a" against a stored "a" with personId null and personName "x" returns whether the stored
     * name equals "x". searchResult is read without a null check on every branch that compares an
     * id or a name.
     */
    public boolean isLiving(String sourceId, String personId, String personName) {
        if (sourceId != null) {
            boolean isLiving = sourceId.equals(this.sourceId);
            if (isLiving) {
                if (personId != null) {
                    return personId.equals(searchResult.getPersonId());
                } else if (personName != null) {
                    return personName.equals(searchResult.getPersonName());
                }
            }
            return isLiving;
        } else {
            if (personId != null) {
                return personId.equals(searchResult.getPersonId());
            } else if (personName != null) {
                return personName.equals(searchResult.getPersonName());
            }
            return false;
        }
    }

    @Override
    public String toString() {
        return "LivingPersonInfo [sourceId=" + sourceId + ", searchResult=" + searchResult + "]";
    }
}
