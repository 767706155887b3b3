/*
 * Trace record for a search step: how many images were searched, the SearchResult, and the score
 * recorded before an offset was applied. Each setter returns this so the record can be filled in a
 * chain.
 */
package com.elridor.struct;

import java.io.Serializable;

public class ImageSearchInfo extends BaseTraceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int imageCount;

    /**
     * Stored by reference and may be null if the search step never sets a result.
     */
    private SearchResult result;

    /**
     * Kept apart from the result's own score, so the trace can show the score both before and
     * after the offset.
     */
    private int beforeOffsetScore;

    public int getImageCount() {
        return imageCount;
    }

    public ImageSearchInfo setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public SearchResult getResult() {
        return result;
    }

    public ImageSearchInfo setResult(SearchResult result) {
        this.result = result;
        return this;
    }

    public int getBeforeOffsetScore() {
        return beforeOffsetScore;
    }

    public ImageSearchInfo setBeforeOffsetScore(int beforeOffsetScore) {
        this.beforeOffsetScore = beforeOffsetScore;
        return this;
    }
}
